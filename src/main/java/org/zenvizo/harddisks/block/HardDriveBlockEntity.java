/*
 * Backs a drive block that holds one removable cartridge slot plus a built-in fixed platter, and
 * mounts both onto every computer attached through its peripheral. Cartridge changes arrive
 * through setCartridgeStack or the GUI container and reach updateCartridgeState. There they are
 * compared with a locked snapshot, unmounted from each computer, remounted and reflected in the
 * block's STATE. Computer threads use attach, detach and the mount-path getters under this
 * object's monitor, while the server thread owns cartridgeStack. Work that needs the server thread
 * is recorded in atomic flags and done by serverTick, so serverTick must run regularly for ejects,
 * POWERED changes and write-backs to take effect.
 */
package org.zenvizo.harddisks.block;

import com.google.errorprone.annotations.concurrent.GuardedBy;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.filesystem.WritableMount;
import dan200.computercraft.api.media.IMedia;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.zenvizo.harddisks.HardDisksConfig;

/**
 * One instance per placed drive; the peripheral built in the constructor points back here, so its
 * Lua functions all act on this entity.
 */
public final class HardDriveBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Key for the fixed platter's save-directory number; a missing key loads as -1, meaning none
     * allocated yet.
     */
    private static final String NBT_FIXED_ID = "FixedPlatterId";
    private static final String NBT_CARTRIDGE = "Cartridge";

    /** Per-computer mounting state: the mount paths we registered. */
    private static final class MountPair {
        /**
         * Null means nothing of that kind is mounted on this computer; the mount loops only run
         * while the path is null, so repeating a mount adds nothing.
         */
        @Nullable String fixedPath;
        @Nullable String cartridgePath;
    }

    private final HardDrivePeripheral peripheral;

    // ---- Server-thread state (written outside `this` monitor) --------------
    private ItemStack cartridgeStack = ItemStack.EMPTY;

    // ---- State guarded by `this` monitor ----------------------------------
    // Any access from a computer thread must synchronize on this.
    @GuardedBy("this")
    private int fixedPlatterId = -1;

    /**
     * Created on first use and then reused; only fixedPlatterId decides which directory it covers.
     */
    @GuardedBy("this")
    private @Nullable WritableMount fixedMount;

    // Snapshot of the cartridge currently mounted. Computer threads SHOULD only read this.
    @GuardedBy("this")
    private ItemStack cartridgeSnapshot = ItemStack.EMPTY;

    /**
     * Reset to null on every cartridge change, so the next lookup builds a mount for the new item.
     */
    @GuardedBy("this")
    private @Nullable Mount cartridgeMount;

    // Per-computer mounting state. Guarded by this.
    @GuardedBy("this")
    private final Map<IComputerAccess, MountPair> computers = new HashMap<>();

    // ---- Deferred-work flags (set by computer threads, drained in serverTick) -
    private final AtomicBoolean cartridgeDirty = new AtomicBoolean(false);
    /**
     * Set by ejectCartridge from any thread; serverTick clears it and drops the cartridge.
     */
    private final AtomicBoolean ejectQueued = new AtomicBoolean(false);
    /**
     * Set when attach or detach runs off the server thread; serverTick then recomputes POWERED
     * from the computer map.
     */
    private final AtomicBoolean poweredDirty = new AtomicBoolean(false);

    private final DriveType driveType;

    public HardDriveBlockEntity(BlockEntityType<?> type, DriveType driveType, BlockPos pos, BlockState state) {
        super(type, pos, state);
        this.driveType = driveType;
        this.peripheral = new HardDrivePeripheral(this);
    }

    public IPeripheral peripheral() {
        return peripheral;
    }

    /**
     * On a server level, allocates a numbered platter directory only when no id exists, so a
     * loaded id keeps its data; locked because attach can also allocate from a computer thread.
     */
    @Override
    public void clearRemoved() {
        super.clearRemoved();
        if (level instanceof ServerLevel serverLevel) {
            synchronized (this) {
                if (fixedPlatterId < 0) {
                    fixedPlatterId = ComputerCraftAPI.createUniqueNumberedSaveDir(serverLevel.getServer(), "harddisks/fixed");
                    setChanged();
                }
            }
        }
    }

    /**
     * Unmounts both drives from every attached computer, queueing disk_eject where a cartridge was
     * mounted; a later detach finds no pair and updatePoweredState returns early once removed.
     */
    @Override
    public void setRemoved() {
        super.setRemoved();
        synchronized (this) {
            for (Map.Entry<IComputerAccess, MountPair> entry : computers.entrySet()) {
                unmountFixed(entry.getKey(), entry.getValue());
                unmountCartridge(entry.getKey(), entry.getValue());
            }
            computers.clear();
        }
    }

    public void serverTick() {
        // getAndSet clears each flag before its work, so a flag raised meanwhile survives to the
        // next tick; write-back runs before eject so a dropped stack carries changes a mount made.
        if (cartridgeDirty.getAndSet(false)) {
            syncCartridgeFromSnapshot();
        }
        if (ejectQueued.getAndSet(false)) {
            doEjectCartridge();
        }
        if (poweredDirty.getAndSet(false)) {
            applyPoweredState();
        }
    }

    // ---- Cartridge stack management (server thread only) --------------------

    public ItemStack getCartridgeStack() {
        return cartridgeStack;
    }

    public void setCartridgeStack(ItemStack stack) {
        cartridgeStack = stack;
        onCartridgeChanged();
    }

    /**
     * Always marks the entity dirty, but mount and block-state work is skipped on the client or
     * before a level is set.
     */
    private void onCartridgeChanged() {
        setChanged();
        if (level != null && !level.isClientSide) {
            updateCartridgeState();
        }
    }

    private synchronized void updateCartridgeState() {
        ItemStack newStack = cartridgeStack;
        if (ItemStack.isSameItemSameComponents(newStack, cartridgeSnapshot)) {
            // Stack is identical to what was already mounted (e.g. setItem called with the same item).
            return;
        }

        // Unmount old cartridge before replacing the snapshot.
        if (!cartridgeSnapshot.isEmpty()) {
            for (Map.Entry<IComputerAccess, MountPair> entry : computers.entrySet()) {
                unmountCartridge(entry.getKey(), entry.getValue());
            }
        }
        cartridgeMount = null;
        // Assigned before the media check below, because getCartridgeMediaUnsafe reads the
        // snapshot, not cartridgeStack.
        cartridgeSnapshot = newStack.copy();

        // Empty slot gives EMPTY, an IMedia item gives FULL, any other item gives INVALID and is
        // never mounted.
        if (newStack.isEmpty()) {
            setBlockState(DriveState.EMPTY);
        } else if (getCartridgeMediaUnsafe() != null) {
            setBlockState(DriveState.FULL);
            // Remount for any currently-attached computers.
            if (!computers.isEmpty()) {
                // With immediate true, a stack changed by building the mount is copied straight
                // back to cartridgeStack; that write-back skips onCartridgeChanged, so this method
                // is not re-entered. A null mount leaves computers without a disk.
                Mount mount = getOrCreateCartridgeMount(true);
                if (mount != null) {
                    for (Map.Entry<IComputerAccess, MountPair> entry : computers.entrySet()) {
                        mountCartridge(entry.getKey(), entry.getValue(), mount);
                    }
                }
            }
        } else {
            setBlockState(DriveState.INVALID);
        }
    }

    // ---- Attach / detach (ComputerCraft computer thread) -------------------

    void attach(IComputerAccess computer) {
        synchronized (this) {
            MountPair pair = new MountPair();
            computers.put(computer, pair);

            // attach can run on the server thread or a computer thread; with immediate false the
            // mount helpers raise cartridgeDirty instead of writing cartridgeStack themselves.
            boolean immediate = isServerThread();

            // Mount the fixed platter if possible.
            WritableMount fixed = getOrCreateFixedMount(immediate);
            if (fixed != null) {
                mountFixed(computer, pair, fixed);
            }

            // Mount the cartridge if one is inserted.
            if (!cartridgeSnapshot.isEmpty()) {
                Mount cartMount = getOrCreateCartridgeMount(immediate);
                if (cartMount != null) {
                    mountCartridge(computer, pair, cartMount);
                }
            }

            // The computer is already in the map, so POWERED turns true now or on the next tick.
            updatePoweredState();
        }
    }

    void detach(IComputerAccess computer) {
        synchronized (this) {
            MountPair pair = computers.remove(computer);
            if (pair != null) {
                unmountFixed(computer, pair);
                unmountCartridge(computer, pair);
            }
            updatePoweredState();
        }
    }

    // ---- Fixed platter mount -----------------------------------------------

    @GuardedBy("this")
    private @Nullable WritableMount getOrCreateFixedMount(boolean immediate) {
        if (fixedMount != null) return fixedMount;

        if (level instanceof ServerLevel serverLevel) {
            if (fixedPlatterId < 0) {
                fixedPlatterId = ComputerCraftAPI.createUniqueNumberedSaveDir(serverLevel.getServer(), "harddisks/fixed");
                if (immediate) {
                    setChanged();
                } else {
                    cartridgeDirty.set(true); // defer to the next serverTick
                }
            }

            // SPARROW drives take the sparrow size, every other type the magpie size.
            long capacity = driveType == DriveType.SPARROW
                    ? HardDisksConfig.sparrowPlatterSizeBytes.get()
                    : HardDisksConfig.magpiePlatterSizeBytes.get();

            // Mounts the directory named after the id, for example id 3 gives harddisks/fixed/3.
            fixedMount = ComputerCraftAPI.createSaveDirMount(
                    serverLevel.getServer(), "harddisks/fixed/" + fixedPlatterId, capacity);
            return fixedMount;
        }
        return null;
    }

    /**
     * Tries hdd, then hdd2, hdd3 and so on until mountWritable returns a path; with hdd and hdd2
     * taken it stops at hdd3, and that path is kept for unmounting.
     */
    private static void mountFixed(IComputerAccess computer, MountPair pair, WritableMount mount) {
        int n = 1;
        while (pair.fixedPath == null) {
            pair.fixedPath = computer.mountWritable(n == 1 ? "hdd" : "hdd" + n, mount);
            n++;
        }
    }

    /**
     * Does nothing when this computer has no fixed mount, so setRemoved and detach can both call
     * it.
     */
    private static void unmountFixed(IComputerAccess computer, MountPair pair) {
        if (pair.fixedPath != null) {
            computer.unmount(pair.fixedPath);
            pair.fixedPath = null;
        }
    }

    @Nullable
    String getFixedMountPath(IComputerAccess computer) {
        synchronized (this) {
            MountPair pair = computers.get(computer);
            return pair != null ? pair.fixedPath : null;
        }
    }

    // ---- Cartridge mount ---------------------------------------------------

    @GuardedBy("this")
    private @Nullable Mount getOrCreateCartridgeMount(boolean immediate) {
        // Returns null when the snapshot holds no IMedia item or the level is not a server level.
        if (cartridgeMount != null) return cartridgeMount;

        if (level instanceof ServerLevel serverLevel) {
            IMedia media = getCartridgeMediaUnsafe();
            if (media == null) return null;

            // Pass a copy so that any changes createDataMount makes to the stack can be detected.
            ItemStack mutableStack = cartridgeSnapshot.copy();
            cartridgeMount = media.createDataMount(mutableStack, serverLevel);

            // If the mount's initialisation mutated the stack copy, update the snapshot and
            // (lazily) the server-side copy.
            if (!ItemStack.isSameItemSameComponents(cartridgeSnapshot, mutableStack)) {
                // The changed copy becomes the snapshot; cartridgeStack follows now or in
                // serverTick, depending on immediate.
                cartridgeSnapshot = mutableStack;
                if (immediate) {
                    syncCartridgeFromSnapshot();
                } else {
                    cartridgeDirty.set(true);
                }
            }
            return cartridgeMount;
        }
        return null;
    }

    /** Called from serverTick (or immediate=true attach path) to sync snapshot back to cartridgeStack. */
    private void syncCartridgeFromSnapshot() {
        // Copies only when item or components differ, so an unchanged stack is neither replaced
        // nor marked dirty.
        synchronized (this) {
            if (!ItemStack.isSameItemSameComponents(cartridgeStack, cartridgeSnapshot)) {
                cartridgeStack = cartridgeSnapshot.copy();
                super.setChanged();
            }
        }
    }

    /**
     * Writable media mount read-write, others read-only, under the first free name of disk, disk2,
     * disk3 and so on; the disk event carries this computer's attachment name for the drive.
     */
    private static void mountCartridge(IComputerAccess computer, MountPair pair, Mount mount) {
        if (mount instanceof WritableMount writable) {
            int n = 1;
            while (pair.cartridgePath == null) {
                pair.cartridgePath = computer.mountWritable(n == 1 ? "disk" : "disk" + n, writable);
                n++;
            }
        } else {
            int n = 1;
            while (pair.cartridgePath == null) {
                pair.cartridgePath = computer.mount(n == 1 ? "disk" : "disk" + n, mount);
                n++;
            }
        }
        // Notify the computer that a disk was inserted.
        computer.queueEvent("disk", new Object[]{computer.getAttachmentName()});
    }

    /**
     * Only a computer that actually had a cartridge path gets disk_eject.
     */
    private static void unmountCartridge(IComputerAccess computer, MountPair pair) {
        if (pair.cartridgePath != null) {
            computer.unmount(pair.cartridgePath);
            pair.cartridgePath = null;
            computer.queueEvent("disk_eject", new Object[]{computer.getAttachmentName()});
        }
    }

    /**
     * Null when the computer is not attached or has no cartridge mounted; hasData and getMountPath
     * report this value.
     */
    @Nullable
    String getCartridgeMountPath(IComputerAccess computer) {
        synchronized (this) {
            MountPair pair = computers.get(computer);
            return pair != null ? pair.cartridgePath : null;
        }
    }

    /**
     * Must run under the lock; it inspects the snapshot, so it answers for the mounted cartridge
     * rather than the slot.
     */
    @GuardedBy("this")
    private @Nullable IMedia getCartridgeMediaUnsafe() {
        Item item = cartridgeSnapshot.getItem();
        return item instanceof IMedia md ? md : null;
    }

    /**
     * Reads the live slot, which can differ from the snapshot until serverTick writes back.
     */
    public synchronized @Nullable IMedia getCartridgeMedia() {
        Item item = cartridgeStack.getItem();
        return item instanceof IMedia md ? md : null;
    }

    public enum LabelResult { CHANGED, NO_MEDIA }

    /**
     * Stores the labelled copy as both stack and snapshot, so they stay equal and
     * updateCartridgeState sees no new cartridge and unmounts nothing; the peripheral calls this
     * through a mainThread Lua function.
     */
    public synchronized LabelResult setCartridgeLabel(@Nullable String label) {
        IMedia media = getCartridgeMedia();
        if (media == null) return LabelResult.NO_MEDIA;
        // Label a copy, then replace both the stack and the snapshot with it.
        ItemStack stack = cartridgeStack.copy();
        media.setLabel(stack, label);
        cartridgeStack = stack;
        cartridgeSnapshot = stack.copy();
        setChanged();
        return LabelResult.CHANGED;
    }

    // ---- Eject -------------------------------------------------------------

    void ejectCartridge() {
        // Called from a computer thread (or serverTick). Queue it; actual work done in serverTick
        // so item drops and block-state changes all happen on the server thread.
        ejectQueued.set(true);
    }

    /**
     * Clears the slot before dropping the captured stack, so the item is never in both places;
     * clearing runs the usual unmount and EMPTY path.
     */
    private void doEjectCartridge() {
        if (level == null || level.isClientSide) return;

        ItemStack stack = cartridgeStack;
        if (stack.isEmpty()) return;

        setCartridgeStack(ItemStack.EMPTY);

        Direction facing = getBlockState().getValue(HardDriveBlock.FACING);
        BlockPos dropPos = worldPosition.relative(facing);
        Containers.dropItemStack(level, dropPos.getX(), dropPos.getY(), dropPos.getZ(), stack);

        // Play eject sound via level event.
        level.levelEvent(LevelEvent.SOUND_DISPENSER_DISPENSE, worldPosition, 0);
    }

    // ---- Block state helpers (server-thread only) --------------------------

    @GuardedBy("this")
    private void updatePoweredState() {
        // Does nothing once removed; otherwise applies now on the server thread or flags
        // serverTick.
        if (isRemoved()) return;
        // setBlockState requires the server thread; computer threads must defer.
        if (isServerThread()) {
            applyPoweredState();
        } else {
            poweredDirty.set(true);
        }
    }

    private synchronized void applyPoweredState() {
        if (isRemoved()) return;
        // Powered means at least one computer is attached; the block is rewritten only when the
        // property actually changes.
        boolean powered = !computers.isEmpty();
        BlockState current = getBlockState();
        if (current.getValue(HardDriveBlock.POWERED) != powered && level != null) {
            level.setBlock(worldPosition, current.setValue(HardDriveBlock.POWERED, powered), Block.UPDATE_ALL);
        }
    }

    /**
     * Overload taking a DriveState; it writes the block only when STATE differs and skips removed
     * or level-less entities.
     */
    private void setBlockState(DriveState state) {
        if (isRemoved() || level == null) return;
        BlockState current = getBlockState();
        if (current.getValue(HardDriveBlock.STATE) != state) {
            level.setBlock(worldPosition, current.setValue(HardDriveBlock.STATE, state), Block.UPDATE_ALL);
        }
    }

    // ---- MenuProvider / Container for GUI ----------------------------------

    private final Container container = new Container() {
        @Override public int getContainerSize() { return 1; }
        @Override public boolean isEmpty() { return cartridgeStack.isEmpty(); }
        @Override public ItemStack getItem(int slot) { return slot == 0 ? cartridgeStack : ItemStack.EMPTY; }
        @Override public void setChanged() { HardDriveBlockEntity.this.setChanged(); }
        @Override public boolean stillValid(Player player) {
            return Container.stillValidBlockEntity(HardDriveBlockEntity.this, player);
        }
        @Override public void clearContent() { setCartridgeStack(ItemStack.EMPTY); }
        // split shrinks cartridgeStack in place; taking the last item leaves an empty stack, which
        // updateCartridgeState treats as removal, setting EMPTY and unmounting.
        @Override public ItemStack removeItem(int slot, int count) {
            if (slot == 0 && !cartridgeStack.isEmpty()) {
                ItemStack taken = cartridgeStack.split(count);
                onCartridgeChanged();
                return taken;
            }
            return ItemStack.EMPTY;
        }
        // Still runs onCartridgeChanged, so mounts and block state follow this removal too.
        @Override public ItemStack removeItemNoUpdate(int slot) {
            if (slot != 0) return ItemStack.EMPTY;
            ItemStack stack = cartridgeStack;
            cartridgeStack = ItemStack.EMPTY;
            onCartridgeChanged();
            return stack;
        }
        @Override public void setItem(int slot, ItemStack stack) {
            if (slot != 0) return;
            cartridgeStack = stack;
            onCartridgeChanged();
        }
    };

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player) {
        // The menu works on the single-slot container above, so GUI moves go through
        // onCartridgeChanged.
        return new HardDriveMenu(id, playerInv, container);
    }

    // ---- NBT ---------------------------------------------------------------

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Locked because attach may allocate fixedPlatterId on a computer thread; -1 is written
        // when no platter exists.
        synchronized (this) {
            tag.putInt(NBT_FIXED_ID, fixedPlatterId);
            if (!cartridgeStack.isEmpty()) {
                tag.put(NBT_CARTRIDGE, cartridgeStack.save(registries));
            }
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        synchronized (this) {
            // A missing key loads as -1, so clearRemoved allocates a fresh platter directory.
            fixedPlatterId = tag.contains(NBT_FIXED_ID) ? tag.getInt(NBT_FIXED_ID) : -1;
            cartridgeStack = tag.contains(NBT_CARTRIDGE)
                    ? ItemStack.parseOptional(registries, tag.getCompound(NBT_CARTRIDGE))
                    : ItemStack.EMPTY;
            // Start the snapshot in sync with the loaded stack so an unchanged stack is not
            // treated as a newly inserted cartridge by updateCartridgeState().
            cartridgeSnapshot = cartridgeStack.copy();
        }
    }

    // ---- Helpers -----------------------------------------------------------

    private boolean isServerThread() {
        return level instanceof ServerLevel serverLevel && serverLevel.getServer().isSameThread();
    }

    public DriveType getDriveType() {
        return driveType;
    }
}
