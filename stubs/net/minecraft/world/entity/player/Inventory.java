// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory extends SimpleContainer {
	public int selected;
	/**
	 * Has 36 slots, with no armour or offhand slots.
	 */
	public Inventory() { super(36); }
	public ItemStack getSelected() { return getItem(selected); }
}
