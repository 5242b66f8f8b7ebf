package org.zenvizo.harddisks;

import static org.junit.jupiter.api.Assertions.*;
import static org.zenvizo.harddisks.Game.DRIVE;

import dan200.computercraft.api.filesystem.WritableMount;

import host.ComputerCraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenvizo.harddisks.item.RecoveryDiskItem;

class RecoveryCompatTest {
    @TempDir Path dir;

    @Test
    void theRecoveryDiskIsReadOnlyAndGoesIntoAnEmptyDiskDrive() throws Exception {
        Game game = new Game(dir, "");
        RecoveryDiskItem disk = ModContent.Items.RECOVERY_DISK.get();
        ItemStack held = new ItemStack(disk, 2);
        assertEquals("Recovery Disk", disk.getLabel(game.level, held));
        assertFalse(disk.setLabel(held, "Mine"));
        var mount = disk.createDataMount(held, game.level);
        assertFalse(mount instanceof WritableMount);
        List<String> files = new ArrayList<>();
        mount.list("", files);
        assertEquals(List.of("startup.lua"), files);

        game.level.setBlock(DRIVE, ComputerCraft.DISK_DRIVE.defaultBlockState(), 3);
        Container drive = (Container) game.level.getBlockEntity(DRIVE);
        assertEquals(InteractionResult.PASS, game.use(DRIVE, held, false));
        assertEquals(InteractionResult.PASS, game.use(DRIVE.relative(Direction.DOWN), held, true));
        assertTrue(drive.isEmpty());
        assertEquals(InteractionResult.CONSUME, game.use(DRIVE, held, true));
        assertEquals(1, drive.getItem(0).getCount());
        assertEquals(InteractionResult.PASS, game.use(DRIVE, held, true), "the drive is taken");
        assertEquals(1, held.getCount());
    }

    @Test
    void theCompatSwitchKeepsComputersOutOfDiskDrives() throws Exception {
        Game game = new Game(dir.resolve("on"), "");
        game.level.setBlock(DRIVE, ComputerCraft.DISK_DRIVE.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, game.use(DRIVE, new ItemStack(ComputerCraft.COMPUTER_NORMAL), false));
        assertEquals(InteractionResult.FAIL, game.use(DRIVE, new ItemStack(ComputerCraft.TURTLE_NORMAL), true));
        assertTrue(((Container) game.level.getBlockEntity(DRIVE)).isEmpty());
        assertEquals(InteractionResult.PASS, game.use(DRIVE, new ItemStack(ModContent.Items.SPARROW_PLATTER.get()), false));
        assertEquals(InteractionResult.PASS, game.use(DRIVE.relative(Direction.DOWN), new ItemStack(ComputerCraft.COMPUTER_NORMAL), false));

        Game off = new Game(dir.resolve("off"), "[compat]\ndisable_computers_in_drives = false\n");
        off.level.setBlock(DRIVE, ComputerCraft.DISK_DRIVE.defaultBlockState(), 3);
        assertEquals(InteractionResult.PASS, off.use(DRIVE, new ItemStack(ComputerCraft.COMPUTER_NORMAL), false));
    }
}
