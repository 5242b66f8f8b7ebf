package org.zenvizo.harddisks;

import static org.junit.jupiter.api.Assertions.*;
import static org.zenvizo.harddisks.Game.DRIVE;

import dan200.computercraft.api.filesystem.WritableMount;
import dan200.computercraft.api.lua.LuaException;

import host.*;

import java.io.IOException;
import java.nio.file.*;
import java.util.List;

import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenvizo.harddisks.block.*;

class DriveTest {
    @TempDir Path dir;

    private static int platter(HardDriveBlockEntity drive, World level) {
        return drive.saveWithoutMetadata(level).getInt("FixedPlatterId");
    }

    @Test
    void placedDrivesFaceThePlayerAndNumberTheirPlatters() throws Exception {
        Game game = new Game(dir, "");
        HardDriveBlockEntity sparrow = game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        BlockState state = game.level.getBlockState(DRIVE);
        assertEquals(Direction.SOUTH, state.getValue(HardDriveBlock.FACING));
        assertFalse(state.getValue(HardDriveBlock.POWERED));
        assertEquals(DriveState.EMPTY, state.getValue(HardDriveBlock.STATE));
        assertEquals(0, platter(sparrow, game.level));
        game.level.setBlock(DRIVE, ModContent.Blocks.MAGPIE_DRIVE.get().defaultBlockState(), 3);
        assertEquals(1, platter((HardDriveBlockEntity) game.level.getBlockEntity(DRIVE), game.level));

        game.server.stop();
        Game next = new Game(dir, "");
        assertEquals(1, platter((HardDriveBlockEntity) next.level.getBlockEntity(DRIVE), next.level));
        next.level.setBlock(DRIVE, ModContent.Blocks.SPARROW_DRIVE.get().defaultBlockState(), 3);
        assertEquals(2, platter((HardDriveBlockEntity) next.level.getBlockEntity(DRIVE), next.level));
    }

    @Test
    void computersMountThePlatterWhileAttached() throws Exception {
        Game game = new Game(dir, "[platters]\nmagpie_platter_size = 2048\n");
        HardDriveBlockEntity drive = game.place(new ItemStack(ModContent.Items.MAGPIE_DRIVE.get()));
        Computer above = new Computer();
        assertEquals(drive.peripheral(), above.find(game.level, DRIVE.relative(Direction.UP), Direction.DOWN));

        Computer computer = new Computer();
        computer.mount("hdd", new FileMount(dir));
        computer.attach(computer.find(game.level, DRIVE.relative(Direction.EAST), Direction.WEST));
        assertFalse(game.level.getBlockState(DRIVE).getValue(HardDriveBlock.POWERED), "a computer thread defers the block change");
        game.level.tick();
        assertTrue(game.level.getBlockState(DRIVE).getValue(HardDriveBlock.POWERED));
        assertEquals(2048, ((WritableMount) computer.mounts.get("hdd2")).getCapacity());
        assertArrayEquals(new Object[]{ "hdd2" }, computer.call("getFixedMountPath"));
        computer.write("hdd2/a.txt", "x".repeat(2000));
        assertEquals(2000, Files.size(dir.resolve("harddisks/fixed/0/a.txt")));
        assertThrows(IOException.class, () -> computer.write("hdd2/b.txt", "x".repeat(100)));

        computer.detach();
        game.level.tick();
        assertFalse(computer.mounts.containsKey("hdd2"));
        assertFalse(game.level.getBlockState(DRIVE).getValue(HardDriveBlock.POWERED));
        drive.peripheral().attach(above);
        assertTrue(game.level.getBlockState(DRIVE).getValue(HardDriveBlock.POWERED), "the server thread changes the block at once");
    }

    @Test
    void luaFunctionsOnAnEmptyDrive() throws Exception {
        Game game = new Game(dir, "");
        game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        Computer computer = game.computer();
        assertArrayEquals(new Object[]{ false }, computer.call("isDiskPresent"));
        assertArrayEquals(new Object[0], computer.call("getDiskLabel"));
        assertArrayEquals(new Object[]{ false }, computer.call("hasData"));
        assertArrayEquals(new Object[]{ null }, computer.call("getMountPath"));
        assertArrayEquals(new Object[0], computer.call("getDiskID"));
        assertEquals("No cartridge is inserted", assertThrows(LuaException.class, () -> computer.call("setDiskLabel", "x")).getMessage());
    }

    @Test
    void saveAndLoadKeepThePlatterAndTheCartridge() throws Exception {
        Game game = new Game(dir, "");
        game.place(new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
        game.use(DRIVE, new ItemStack(ModContent.Items.SPARROW_CARTRIDGE.get()), true);
        Computer computer = game.computer();
        game.level.tick();
        computer.call("setDiskLabel", "Kept");
        computer.write("disk/d.txt", "on the cartridge");
        computer.write("hdd/h.txt", "on the platter");
        game.server.stop();

        Game loaded = new Game(dir, "");
        Computer again = loaded.computer();
        loaded.level.tick();
        assertEquals(List.of("disk west"), again.events);
        assertArrayEquals(new Object[]{ "Kept" }, again.call("getDiskLabel"));
        assertArrayEquals(new Object[]{ 0 }, again.call("getDiskID"));
        assertEquals("on the cartridge", again.read("disk/d.txt"));
        assertEquals("on the platter", again.read("hdd/h.txt"));
    }
}
