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
    private static final int CARTRIDGE_SLOT = 0;

    private final Container container;

    /** Client side: the drive's slot is mirrored into a plain one-slot container. */
    public HardDriveMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, new SimpleContainer(1));
    }

    public HardDriveMenu(int id, Inventory playerInventory, Container container) {
        super(ModContent.Menus.HARD_DRIVE.get(), id);
        this.container = container;

        addSlot(new Slot(container, CARTRIDGE_SLOT, 80, 35));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The cartridge goes to the player's inventory; anything else goes into the cartridge slot.
        boolean moved = index == CARTRIDGE_SLOT
                ? moveItemStackTo(stack, 1, slots.size(), true)
                : moveItemStackTo(stack, CARTRIDGE_SLOT, CARTRIDGE_SLOT + 1, false);
        if (!moved) return ItemStack.EMPTY;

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
