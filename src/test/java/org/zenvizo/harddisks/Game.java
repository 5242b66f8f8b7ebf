package org.zenvizo.harddisks;

import host.*;

import java.nio.file.*;

import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;

import org.zenvizo.harddisks.block.HardDriveBlockEntity;

/** Test helper: the loaded mod, a server on a world folder, a player facing north and a stone floor under DRIVE. */
final class Game {
    static final BlockPos DRIVE = new BlockPos(0, 64, 0);
    final Server server;
    final World level;
    final Player player;

    Game(Path dir, String config) throws Exception {
        Loader.load(Dist.DEDICATED_SERVER);
        Files.createDirectories(dir.resolve("serverconfig"));
        Files.writeString(dir.resolve("serverconfig/harddisks-server.toml"), config);
        server = new Server(dir);
        level = server.level;
        player = new Player(level, Direction.NORTH);
        level.setBlock(DRIVE.relative(Direction.DOWN), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** The player right-clicks pos from the south, holding stack, sneaking or not. */
    InteractionResult use(BlockPos pos, ItemStack stack, boolean sneak) {
        player.getInventory().setItem(0, stack);
        player.setShiftKeyDown(sneak);
        return level.use(player, pos, Direction.SOUTH);
    }

    HardDriveBlockEntity place(ItemStack drive) {
        player.getInventory().setItem(0, drive);
        level.use(player, DRIVE.relative(Direction.DOWN), Direction.UP);
        return (HardDriveBlockEntity) level.getBlockEntity(DRIVE);
    }

    /** A computer east of the drive, attached from its own thread. */
    Computer computer() throws Exception {
        Computer computer = new Computer();
        computer.attach(computer.find(level, DRIVE.relative(Direction.EAST), Direction.WEST));
        return computer;
    }
}
