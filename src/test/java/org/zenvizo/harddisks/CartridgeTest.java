package org.zenvizo.harddisks;

import static org.junit.jupiter.api.Assertions.*;
import static org.zenvizo.harddisks.Game.DRIVE;

import dan200.computercraft.api.filesystem.WritableMount;

import host.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenvizo.harddisks.block.*;

class CartridgeTest {
    @TempDir Path dir;

    private static DriveState state(Game game) {
        return game.level.getBlockState(DRIVE).getValue(HardDriveBlock.STATE);
    }

    @Test
    void sneakUseInsertsOneCartridgeOfTheDrivesOwnType() throws Exception {
        Game game = new Game(dir, "");
        game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        Computer computer = new Computer();
        computer.mount("disk", new FileMount(dir));
        computer.attach(computer.find(game.level, DRIVE.relative(Direction.EAST), Direction.WEST));
        assertEquals(InteractionResult.PASS, game.use(DRIVE, new ItemStack(ModContent.Items.MAGPIE_CARTRIDGE.get()), true));
        assertEquals(DriveState.EMPTY, state(game));

        ItemStack held = new ItemStack(ModContent.Items.SPARROW_CARTRIDGE.get(), 3);
        assertEquals(InteractionResult.CONSUME, game.use(DRIVE, held, true));
        assertEquals(2, held.getCount());
        assertEquals(DriveState.FULL, state(game));
        assertEquals(List.of("disk west"), computer.events);
        assertEquals(2_097_152, ((WritableMount) computer.mounts.get("disk2")).getCapacity());
        assertArrayEquals(new Object[]{ 0 }, computer.call("getDiskID"));
        assertArrayEquals(new Object[]{ true }, computer.call("hasData"));
        assertEquals(InteractionResult.PASS, game.use(DRIVE, held, true), "the drive is full");
        assertEquals(InteractionResult.PASS, game.use(DRIVE.relative(Direction.DOWN), held, true), "stone is no drive");
        assertEquals(2, held.getCount());
    }

    @Test
    void ejectDropsTheCartridgeOnTheNextTick() throws Exception {
        Game game = new Game(dir, "");
        HardDriveBlockEntity drive = game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        game.use(DRIVE, new ItemStack(ModContent.Items.SPARROW_CARTRIDGE.get()), true);
        Computer computer = game.computer();
        game.level.tick();
        computer.write("disk/f.txt", "kept");
        computer.call("ejectDisk");
        assertEquals(DriveState.FULL, state(game));
        game.level.tick();
        assertEquals(DriveState.EMPTY, state(game));
        assertEquals(List.of("disk west", "disk_eject west"), computer.events);
        assertFalse(computer.mounts.containsKey("disk"));
        assertEquals(List.of(new World.LevelEvent(1000, DRIVE, 0)), game.level.events);
        World.Drop drop = game.level.drops.get(0);
        assertEquals(List.of(0.0, 64.0, 1.0), List.of(drop.x(), drop.y(), drop.z()));

        computer.call("ejectDisk");
        game.level.tick();
        assertEquals(1, game.level.drops.size());
        drive.setCartridgeStack(drop.stack());
        assertEquals("kept", computer.read("disk/f.txt"), "the cartridge reopens its own folder");
    }

    @Test
    void theMenuMovesStacksThroughTheSlot() throws Exception {
        Game game = new Game(dir, "");
        game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        Computer computer = game.computer();
        assertEquals(InteractionResult.CONSUME, game.use(DRIVE, ItemStack.EMPTY, false));
        HardDriveMenu menu = (HardDriveMenu) game.player.containerMenu;
        game.player.getInventory().setItem(9, new ItemStack(ModContent.Items.MAGPIE_CARTRIDGE.get()));
        menu.quickMoveStack(game.player, 1);
        assertEquals(DriveState.FULL, state(game));
        assertEquals(4_194_304, ((WritableMount) computer.mounts.get("disk")).getCapacity(), "a Magpie cartridge keeps its size");

        menu.quickMoveStack(game.player, 0);
        assertEquals(DriveState.EMPTY, state(game));
        assertFalse(computer.mounts.containsKey("disk"));
        assertSame(ModContent.Items.MAGPIE_CARTRIDGE.get(), game.player.getInventory().getItem(8).getItem());

        game.player.getInventory().setItem(9, new ItemStack(ModContent.Items.SPARROW_PLATTER.get()));
        menu.quickMoveStack(game.player, 1);
        assertEquals(DriveState.INVALID, state(game));
        assertFalse(computer.mounts.containsKey("disk"));
    }

    @Test
    void breakingTheDriveDropsItsCartridgeAndUnmounts() throws Exception {
        Game game = new Game(dir, "");
        game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        game.use(DRIVE, new ItemStack(ModContent.Items.SPARROW_CARTRIDGE.get()), true);
        Computer computer = game.computer();
        game.level.setBlock(DRIVE, Blocks.AIR.defaultBlockState(), 3);
        assertSame(ModContent.Items.SPARROW_CARTRIDGE.get(), game.level.drops.get(0).stack().getItem());
        assertEquals(64.0, game.level.drops.get(0).y());
        assertTrue(computer.mounts.isEmpty());
        assertTrue(computer.events.contains("disk_eject west"));
    }
}
