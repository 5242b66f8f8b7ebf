// Stand-in for Minecraft's SimpleContainer.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
	private final ItemStack[] items;
	public SimpleContainer(int size) { items = new ItemStack[size]; clearContent(); }
	public int getContainerSize() { return items.length; }
	public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }
	public ItemStack getItem(int slot) { return items[slot]; }
	public ItemStack removeItem(int slot, int amount) { ItemStack taken = items[slot].split(amount); setChanged(); return taken; }
	public ItemStack removeItemNoUpdate(int slot) { ItemStack taken = items[slot]; items[slot] = ItemStack.EMPTY; return taken; }
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; setChanged(); }
	/**
	 * Empty here, whereas Minecraft's version notifies the container's listeners.
	 */
	public void setChanged() {}
	public boolean stillValid(Player player) { return true; }
	public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
}
