// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.item.context.*;

public class Item {
	/**
	 * Properties are ignored, unlike Minecraft's Item.
	 */
	public Item(Properties properties) {}
	public ItemStack getDefaultInstance() { return new ItemStack(this); }
	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

	public static class Properties {
	}
}
