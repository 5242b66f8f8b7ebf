// Stand-in for Minecraft's Inventory: 36 slots, the selected one in hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public int selected;
	public Inventory() { super(36); }
	public ItemStack getSelected() { return getItem(selected); }
}
