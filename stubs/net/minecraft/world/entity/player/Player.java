// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Player {
	private final Level level;
	private final Direction direction;
	private final Inventory inventory = new Inventory();
	private boolean shiftKeyDown;
	private int containerCounter;
	public AbstractContainerMenu containerMenu;
	public Player(Level level, Direction direction) { this.level = level; this.direction = direction; }
	public Level level() { return level; }
	public Direction getDirection() { return direction; }
	public Inventory getInventory() { return inventory; }
	public ItemStack getMainHandItem() { return inventory.getSelected(); }
	public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
	public boolean isSecondaryUseActive() { return shiftKeyDown; }

	public OptionalInt openMenu(MenuProvider provider) {
		// Menu ids count up without limit and nothing is sent to a client, whereas ServerPlayer
		// wraps ids from 100 back to 1.
		containerMenu = provider.createMenu(++containerCounter, inventory, this);
		return OptionalInt.of(containerCounter);
	}
}
