// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.component.*;

public class DataComponents {
	/**
	 * Keeps only the text, so a translatable name decodes as literal, unlike Minecraft.
	 */
	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name", name -> {
		CompoundTag tag = new CompoundTag();
		tag.putString("text", name.getString());
		return tag;
	}, tag -> Component.literal(tag.getString("text")));
	public static final DataComponentType<CustomData> CUSTOM_DATA =
			new DataComponentType<>("minecraft:custom_data", CustomData::copyTag, CustomData::of);
}
