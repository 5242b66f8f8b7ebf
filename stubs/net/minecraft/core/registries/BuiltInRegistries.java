// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
	public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(null);
	public static final Registry<MenuType<?>> MENU = new Registry<>(null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(null);
}
