package org.zenvizo.harddisks.block;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.zenvizo.harddisks.ModContent;

/**
 * The drive's cartridge slot (index 0) above the player's inventory (1 to 36).
 */
public class HardDriveMenu extends AbstractContainerMenu {
    private final Container container;

    /** Client side, where a plain one-slot container mirrors the drive's slot. */
    public HardDriveMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(1));
    }

    public HardDriveMenu(int id, Inventory playerInventory, Container container) {
        super(ModContent.Menus.HARD_DRIVE.get(), id);
        this.container = container;
        addSlot(new Slot(container, 0, 80, 35));
        for (int i = 0; i < 36; i++) {
            // Rows of the main inventory first, then the hotbar.
            int slot = (i + 9) % 36;
            addSlot(new Slot(playerInventory, slot, 8 + i % 9 * 18, i < 27 ? 84 + i / 9 * 18 : 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // From the drive to the inventory, or from the inventory into the drive.
        if (!(index == 0 ? moveItemStackTo(stack, 1, slots.size(), true) : moveItemStackTo(stack, 0, 1, false))) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
