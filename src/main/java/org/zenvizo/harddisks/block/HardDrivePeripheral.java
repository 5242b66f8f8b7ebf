package org.zenvizo.harddisks.block;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.media.IMedia;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.zenvizo.harddisks.item.CartridgeItem;

/**
 * Lua interface of one drive; the block entity creates it and all state lives there.
 */
public class HardDrivePeripheral implements IPeripheral {
    private final HardDriveBlockEntity drive;

    HardDrivePeripheral(HardDriveBlockEntity drive) {
        this.drive = drive;
    }

    @Override
    public String getType() {
        return "hard_drive";
    }

    /** True if a cartridge is currently inserted. */
    @LuaFunction
    public final boolean isDiskPresent() {
        // Reads the live slot without a lock, so the answer can differ from what is mounted.
        return !drive.getCartridgeStack().isEmpty();
    }

    /** Returns the cartridge label, or nil. */
    @LuaFunction
    public final @Nullable Object @Nullable [] getDiskLabel() {
        IMedia media = drive.getCartridgeMedia();
        if (media == null) return null;
        Level level = drive.getLevel();
        if (level == null) return null;
        return new Object[]{ media.getLabel(level.registryAccess(), drive.getCartridgeStack()) };
    }

    /** Set (or clear) the cartridge label. Pass nil to clear. */
    @LuaFunction(mainThread = true)
    public final void setDiskLabel(Optional<String> label) throws LuaException {
        var result = drive.setCartridgeLabel(label.orElse(null));
        if (result == HardDriveBlockEntity.LabelResult.NO_MEDIA) {
            throw new LuaException("No cartridge is inserted");
        }
    }

    /** True if the cartridge mount path is currently mounted. */
    @LuaFunction
    public final boolean hasData(IComputerAccess computer) {
        // Per computer: false until this computer has a cartridge mount, even with a cartridge in
        // the slot.
        return drive.getCartridgeMountPath(computer) != null;
    }

    /** Returns the mount path of the cartridge, or nil. */
    @LuaFunction
    public final @Nullable String getMountPath(IComputerAccess computer) {
        return drive.getCartridgeMountPath(computer);
    }

    /**
     * Returns the numeric ID of the inserted cartridge, or nil if none is inserted
     * or the cartridge has no ID.
     */
    @LuaFunction
    public final @Nullable Object @Nullable [] getDiskID() {
        ItemStack stack = drive.getCartridgeStack();
        if (stack.isEmpty()) return null;
        int id = CartridgeItem.getCartridgeId(stack);
        // A negative id means the cartridge has none, and that returns nil.
        return id >= 0 ? new Object[]{ id } : null;
    }

    /** Eject the cartridge from the drive (drops it in the world). */
    @LuaFunction
    public final void ejectDisk() {
        // Only queues the eject; the item drops on the next server tick.
        drive.ejectCartridge();
    }

    /** Returns the mount path of the fixed (built-in) platter, or nil. */
    @LuaFunction
    public final @Nullable String getFixedMountPath(IComputerAccess computer) {
        return drive.getFixedMountPath(computer);
    }

    // ---- Lifecycle (called from ComputerCraft's computer thread) -----------

    @Override
    public void attach(IComputerAccess computer) {
        drive.attach(computer);
    }

    @Override
    public void detach(IComputerAccess computer) {
        drive.detach(computer);
    }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        // Peripherals that wrap the same drive are equal.
        return this == other || (other instanceof HardDrivePeripheral that && that.drive == this.drive);
    }

    @Override
    public Object getTarget() {
        return drive;
    }
}
