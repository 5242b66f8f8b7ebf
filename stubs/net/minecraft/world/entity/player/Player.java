// Stand-in for Minecraft's Player: a level, a facing, an inventory and an open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.Direction;
import net.minecraft.world.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
	private final Level level;
	private final Direction direction;
	private final Inventory inventory = new Inventory();
	private boolean shiftKeyDown;
	private int containerCounter;
	public AbstractContainerMenu containerMenu;

	public Player(Level level, Direction direction) {
		this.level = level;
		this.direction = direction;
	}

	public Level level() { return level; }
	public Direction getDirection() { return direction; }
	public Inventory getInventory() { return inventory; }
	public ItemStack getItemInHand(InteractionHand hand) { return inventory.getSelected(); }
	public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
	public boolean isSecondaryUseActive() { return shiftKeyDown; }

	public OptionalInt openMenu(MenuProvider provider) {
		containerMenu = provider.createMenu(++containerCounter, inventory, this);
		return OptionalInt.of(containerCounter);
	}
}
