/*
 * Runs the server side of the mod end to end through the host classes. Each test builds a Game
 * with its own save folder and server config text, places drives on a stone floor and attaches
 * host Computers. The tests then check block states, mount names and capacities, files in the save
 * folder, Lua results and queued events. A Game can be stopped and a new one built on the same
 * folder to check what a reload keeps.
 */
package org.zenvizo.harddisks;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.zenvizo.harddisks.HardDisksConfig.*;
import static org.zenvizo.harddisks.ModContent.Items.*;
import static org.zenvizo.harddisks.block.DriveState.*;
import static org.zenvizo.harddisks.block.HardDriveBlock.*;

import dan200.computercraft.api.filesystem.*;
import dan200.computercraft.api.lua.*;

import host.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.neoforged.api.distmarker.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;
import org.zenvizo.harddisks.block.*;

/** The server's jobs, through the mod as the stand-in loads it. */
class HardDisksTest {
	/**
	 * A drive placed on FLOOR from above lands at DRIVE, one block up.
	 */
	static final BlockPos DRIVE = new BlockPos(0, 64, 0), FLOOR = new BlockPos(0, 63, 0);
	/**
	 * Each test gets a fresh save folder, so platter and cartridge numbers restart at 0.
	 */
	@TempDir Path dir;

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("harddisks", path);
	}

	@Test
	void loadingRegistersTheContent() throws Exception {
		new Game(dir, "");
		assertSame(ModContent.Blocks.SPARROW_DRIVE.get(), BLOCK.get(id("sparrow_drive")));
		assertSame(ModContent.Blocks.MAGPIE_DRIVE.get(), BLOCK.get(id("magpie_drive")));
		assertSame(ModContent.BlockEntities.SPARROW_DRIVE.get(), BLOCK_ENTITY_TYPE.get(id("sparrow_drive")));
		assertSame(ModContent.BlockEntities.MAGPIE_DRIVE.get(), BLOCK_ENTITY_TYPE.get(id("magpie_drive")));
		assertSame(ModContent.Menus.HARD_DRIVE.get(), MENU.get(id("hard_drive")));
		var tab = CREATIVE_MODE_TAB.get(id("harddisks"));
		assertEquals(Component.translatable("itemGroup.harddisks"), tab.getDisplayName());
		assertSame(ITEM.get(id("magpie_drive")), tab.getIconItem().getItem());
		assertEquals(List.of("sparrow_platter", "magpie_platter", "sparrow_cartridge", "magpie_cartridge", "recovery_disk", "sparrow_drive", "magpie_drive"),
				tab.getDisplayItems().stream().map(stack -> ITEM.getKey(stack.getItem()).getPath()).toList());
	}

	@Test
	void serverConfigTakesValidValuesAndDefaultsTheRest() throws Exception {
		new Game(dir.resolve("a"), "");
		// With an empty config, platters default to 2_097_152 and 4_194_304 bytes.
		assertEquals(List.of(2_097_152, 4_194_304), List.of(sparrowPlatterSizeBytes.get(), magpiePlatterSizeBytes.get()));
		new Game(dir.resolve("b"), "platters = { sparrow_platter_size = 1024, magpie_platter_size = 134217729 }\ncompat.disable_computers_in_drives = 0");
		// The sparrow size 1024 is kept, the magpie size 134217729 is refused and falls back to
		// 4_194_304, and the non-boolean 0 for the compat switch falls back to its default of
		// true.
		assertEquals(List.of(1024, 4_194_304, true), List.of(sparrowPlatterSizeBytes.get(), magpiePlatterSizeBytes.get(), disableComputersInDrives.get()));
	}

	private static int platter(Game game) {
		// The drive's block entity saves its platter number under FixedPlatterId.
		return game.level.getBlockEntity(DRIVE).saveWithoutMetadata(game.level).getInt("FixedPlatterId");
	}

	@Test
	void placedDrivesFaceThePlayerAndNumberTheirPlatters() throws Exception {
		Game game = new Game(dir, "");
		game.place(SPARROW_DRIVE.get());
		// The player faces NORTH, so the placed front faces SOUTH; the first platter number is 0.
		assertEquals(List.of(Direction.SOUTH, false, EMPTY, 0), List.of(game.state(FACING), game.state(POWERED), game.state(STATE), platter(game)));
		game.level.setBlock(DRIVE, ModContent.Blocks.MAGPIE_DRIVE.get().defaultBlockState(), Block.UPDATE_ALL);
		// Replacing the block makes a new block entity, which takes the next number, 1.
		assertEquals(1, platter(game));
		game.server.stop();
		Game next = new Game(dir, "");
		// After a restart on the same folder the saved drive keeps 1, and the next new drive takes
		// 2, so the counter survives.
		assertEquals(1, platter(next));
		next.level.setBlock(DRIVE, ModContent.Blocks.SPARROW_DRIVE.get().defaultBlockState(), Block.UPDATE_ALL);
		assertEquals(2, platter(next));
	}

	@Test
	void computersMountThePlatterWhileAttached() throws Exception {
		// Shrinks magpie platters to 2048 bytes, so a 2000-byte file fits and 100 more bytes do
		// not.
		Game game = new Game(dir, "platters.magpie_platter_size = 2048");
		HardDriveBlockEntity drive = game.place(MAGPIE_DRIVE.get());
		Computer above = new Computer();
		// A computer above would reach the drive through the peripheral capability on its DOWN
		// side and get the same peripheral.
		assertEquals(drive.peripheral(), above.find(game.level, DRIVE.relative(Direction.UP), Direction.DOWN));
		// The computer already holds hdd, so the platter has to mount as hdd2.
		Computer computer = game.computer("hdd");
		// Attaching from the computer thread leaves POWERED false until the next level tick.
		assertFalse(game.state(POWERED));
		game.level.tick();
		assertTrue(game.state(POWERED));
		assertEquals(2048, ((WritableMount) computer.mounts.get("hdd2")).getCapacity());
		assertEquals("hdd2", computer.call("getFixedMountPath")[0]);
		computer.write("hdd2/a.txt", "x".repeat(2000));
		// Platter files live under harddisks/fixed/<platter number> in the save folder; this first
		// drive has platter 0.
		assertEquals(2000, Files.size(dir.resolve("harddisks/fixed/0/a.txt")));
		// 2000 of 2048 bytes are used, so another 100 exceed the capacity.
		assertThrows(IOException.class, () -> computer.write("hdd2/b.txt", "x".repeat(100)));

		computer.detach();
		game.level.tick();
		// After detaching and a tick, only the computer's own hdd mount remains.
		assertEquals(List.of("hdd"), List.copyOf(computer.mounts.keySet()));
		assertFalse(game.state(POWERED));
		// Called on the test thread rather than a computer thread, attach sets POWERED without
		// waiting for a tick.
		drive.peripheral().attach(above);
		assertTrue(game.state(POWERED));
	}

	@Test
	void luaFunctionsOnAnEmptyDrive() throws Exception {
		Game game = new Game(dir, "");
		game.place(SPARROW_DRIVE.get());
		Computer computer = game.computer("");
		// An empty drive reports no disk, no data and a null mount path, and returns no values at
		// all for the label and ID.
		assertArrayEquals(new Object[]{ false, false, null, 0, 0 }, new Object[]{ computer.call("isDiskPresent")[0], computer.call("hasData")[0],
				computer.call("getMountPath")[0], computer.call("getDiskLabel").length, computer.call("getDiskID").length });
		assertEquals("No cartridge is inserted", assertThrows(LuaException.class, () -> computer.call("setDiskLabel", "x")).getMessage());
	}

	@Test
	void saveAndLoadKeepThePlatterAndTheCartridge() throws Exception {
		Game game = new Game(dir, "");
		Computer computer = game.driveWithCartridge();
		// The tick applies the attach, so the disk and hdd mounts exist before anything is
		// written.
		game.level.tick();
		computer.call("setDiskLabel", "Kept");
		computer.write("disk/d.txt", "cartridge");
		computer.write("hdd/h.txt", "platter");
		// Stopping saves the level into dir, which the next Game loads.
		game.server.stop();

		Game loaded = new Game(dir, "");
		Computer again = loaded.computer("");
		loaded.level.tick();
		// The reloaded drive still holds the cartridge, so attaching queues one disk event; the
		// computer sits east, so the side is west.
		assertEquals(List.of("disk west"), again.events);
		// The cartridge's ID is 0, the first number given out in this save.
		assertEquals(List.of("Kept", 0, "cartridge", "platter"),
				List.of(again.call("getDiskLabel")[0], again.call("getDiskID")[0], again.read("disk/d.txt"), again.read("hdd/h.txt")));
	}

	@Test
	void sneakUseInsertsOneCartridgeOfTheDrivesOwnType() throws Exception {
		Game game = new Game(dir, "");
		game.place(SPARROW_DRIVE.get());
		Computer computer = game.computer("disk");
		// A magpie cartridge passes on a sparrow drive, which stays EMPTY.
		assertEquals(PASS, game.use(DRIVE, MAGPIE_CARTRIDGE.get().getDefaultInstance(), true));
		assertEquals(EMPTY, game.state(STATE));
		ItemStack held = new ItemStack(SPARROW_CARTRIDGE.get(), 3);
		// One of three sparrow cartridges goes in: the state turns FULL, a disk event is queued,
		// and the mount becomes disk2 because disk is taken, with the default sparrow size.
		assertEquals(CONSUME, game.use(DRIVE, held, true));
		assertEquals(List.of(FULL, "disk west", 2_097_152L, 0, true), List.of(game.state(STATE), computer.events.get(0),
				((WritableMount) computer.mounts.get("disk2")).getCapacity(), computer.call("getDiskID")[0], computer.call("hasData")[0]));
		assertEquals(PASS, game.use(DRIVE, held, true));
		assertEquals(PASS, game.use(FLOOR, held, true));
		// The full drive and the stone floor both pass, so 2 cartridges stay in hand.
		assertEquals(2, held.getCount());
	}

	@Test
	void ejectDropsTheCartridgeInFrontOnTheNextTick() throws Exception {
		Game game = new Game(dir, "");
		Computer computer = game.driveWithCartridge();
		game.level.tick();
		computer.write("disk/f.txt", "kept");
		computer.call("ejectDisk");
		// Ejecting is deferred: the state stays FULL until the next tick.
		assertEquals(FULL, game.state(STATE));
		game.level.tick();
		// A second eject on the emptied drive adds no event, sound or drop.
		computer.call("ejectDisk");
		game.level.tick();
		assertEquals(EMPTY, game.state(STATE));
		assertEquals(List.of("disk west", "disk_eject west"), computer.events);
		assertEquals(List.of(new World.LevelEvent(LevelEvent.SOUND_DISPENSER_DISPENSE, DRIVE, 0)), game.level.events);
		World.Drop drop = game.level.drops.get(0);
		// The drive faces SOUTH, so the drop lands in front at z 1.0, one block past the drive's
		// 0, at the drive's height.
		assertEquals(List.of(1, 0.0, 64.0, 1.0), List.of(game.level.drops.size(), drop.x(), drop.y(), drop.z()));
		((HardDriveBlockEntity) game.level.getBlockEntity(DRIVE)).setCartridgeStack(drop.stack());
		// Putting the dropped stack back shows that the cartridge's files outlived the eject.
		assertEquals("kept", computer.read("disk/f.txt"));
	}

	@Test
	void theMenuMovesStacksThroughTheSlot() throws Exception {
		Game game = new Game(dir, "");
		game.place(SPARROW_DRIVE.get());
		Computer computer = game.computer("");
		// A plain use opens the menu; on the server it returns CONSUME.
		assertEquals(CONSUME, game.use(DRIVE, ItemStack.EMPTY, false));
		HardDriveMenu menu = (HardDriveMenu) game.player.containerMenu;
		// Inventory slot 9 is menu slot 1, as the menu maps index i to (i + 9) % 36.
		game.player.getInventory().setItem(9, MAGPIE_CARTRIDGE.get().getDefaultInstance());
		menu.quickMoveStack(game.player, 1);
		// Unlike a sneak use, the slot takes a magpie cartridge in a sparrow drive and mounts its
		// 4_194_304 bytes.
		assertEquals(4_194_304, ((WritableMount) computer.mounts.get("disk")).getCapacity());
		menu.quickMoveStack(game.player, 0);
		assertEquals(EMPTY, game.state(STATE));
		// Moving out fills the range from its end, menu slot 36, which maps to hotbar slot 8.
		assertSame(MAGPIE_CARTRIDGE.get(), game.player.getInventory().getItem(8).getItem());
		game.player.getInventory().setItem(9, SPARROW_PLATTER.get().getDefaultInstance());
		menu.quickMoveStack(game.player, 1);
		// A platter in the slot is not a cartridge: the state turns INVALID and nothing mounts.
		assertEquals(INVALID, game.state(STATE));
		assertFalse(computer.mounts.containsKey("disk"));
		menu.slots.get(0).container.removeItemNoUpdate(0);
		// Removing the item straight from the container still resets the state to EMPTY.
		assertEquals(EMPTY, game.state(STATE));
	}

	@Test
	void breakingTheDriveDropsItsCartridgeAndUnmounts() throws Exception {
		Game game = new Game(dir, "");
		Computer computer = game.driveWithCartridge();
		// Setting air removes the block, so onRemove drops the cartridge.
		game.level.setBlock(DRIVE, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		World.Drop drop = game.level.drops.get(0);
		assertEquals(List.of(SPARROW_CARTRIDGE.get(), 64.0), List.of(drop.stack().getItem(), drop.y()));
		// Only the computer's own mount, named by the empty string, is left.
		assertEquals(List.of(""), List.copyOf(computer.mounts.keySet()));
		// The disk_eject event follows the disk event queued when the computer attached.
		assertEquals("disk_eject west", computer.events.get(1));
	}

	@Test
	void theRecoveryDiskIsReadOnlyAndGoesIntoAnEmptyDiskDrive() throws Exception {
		Game game = new Game(dir, "");
		ItemStack held = new ItemStack(RECOVERY_DISK.get(), 2);
		assertEquals("Recovery Disk", RECOVERY_DISK.get().getLabel(game.level, held));
		// The recovery disk has a fixed label and refuses a new one.
		assertFalse(RECOVERY_DISK.get().setLabel(held, "Mine"));
		Computer computer = new Computer();
		// Mounts the disk's data on a bare computer, with no drive involved.
		computer.mount("disk", RECOVERY_DISK.get().createDataMount(held, game.level));
		assertEquals(List.of("startup.lua"), computer.list("disk"));
		assertTrue(computer.read("disk/startup.lua").contains("Recovery Disk"));
		// The data mount is not writable, so a write is refused.
		assertThrows(IOException.class, () -> computer.write("disk/startup.lua", ""));

		game.level.setBlock(DRIVE, ComputerCraft.DISK_DRIVE.defaultBlockState(), Block.UPDATE_ALL);
		Container drive = (Container) game.level.getBlockEntity(DRIVE);
		assertEquals(PASS, game.use(DRIVE, held, false));
		assertEquals(PASS, game.use(FLOOR, held, true));
		// A plain use on the disk drive and a sneak use on the floor both pass and leave the drive
		// empty.
		assertTrue(drive.isEmpty());
		assertEquals(CONSUME, game.use(DRIVE, held, true));
		assertEquals(PASS, game.use(DRIVE, held, true));
		// One of the two disks goes in; the second sneak use passes because the slot is full.
		assertEquals(List.of(1, 1), List.of(drive.getItem(0).getCount(), held.getCount()));
	}

	@Test
	void theCompatSwitchKeepsComputersOutOfDiskDrives() throws Exception {
		Game game = new Game(dir.resolve("on"), "");
		game.level.setBlock(DRIVE, ComputerCraft.DISK_DRIVE.defaultBlockState(), Block.UPDATE_ALL);
		assertEquals(FAIL, game.use(DRIVE, new ItemStack(ComputerCraft.COMPUTER_NORMAL), false));
		assertEquals(FAIL, game.use(DRIVE, new ItemStack(ComputerCraft.TURTLE_NORMAL), true));
		// With the default config, a computer or a turtle is refused whether the player sneaks or
		// not, and the drive stays empty.
		assertTrue(((Container) game.level.getBlockEntity(DRIVE)).isEmpty());
		assertEquals(PASS, game.use(DRIVE, SPARROW_PLATTER.get().getDefaultInstance(), false));
		// Other items, and computers used on other blocks, pass.
		assertEquals(PASS, game.use(FLOOR, new ItemStack(ComputerCraft.COMPUTER_NORMAL), false));
		Game off = new Game(dir.resolve("off"), "compat.disable_computers_in_drives = false");
		off.level.setBlock(DRIVE, ComputerCraft.DISK_DRIVE.defaultBlockState(), Block.UPDATE_ALL);
		// Switching the compat option off lets the computer pass.
		assertEquals(PASS, off.use(DRIVE, new ItemStack(ComputerCraft.COMPUTER_NORMAL), false));
	}

	/**
	 * Holds one server with its level and a player facing NORTH; each new Game loads the mod for a
	 * dedicated server and starts on the given folder.
	 */
	static final class Game {
		final Server server;
		final World level;
		final Player player;

		Game(Path dir, String config) throws Exception {
			Loader.load(Dist.DEDICATED_SERVER);
			Files.createDirectories(dir.resolve("serverconfig"));
			// The config file has to exist before new Server, which reads it at startup.
			Files.writeString(dir.resolve("serverconfig/harddisks-server.toml"), config);
			server = new Server(dir);
			level = server.level;
			player = new Player(level, Direction.NORTH);
			level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		}

		/** A right-click on pos from the south, or on the floor from above. */
		InteractionResult use(BlockPos pos, ItemStack stack, boolean sneak) {
			player.getInventory().setItem(0, stack);
			player.setShiftKeyDown(sneak);
			// Compares by identity: only the FLOOR constant counts as the floor, so an equal
			// BlockPos would be clicked from the south.
			return level.use(player, pos, pos == FLOOR ? Direction.UP : Direction.SOUTH);
		}

		HardDriveBlockEntity place(Item drive) {
			use(FLOOR, new ItemStack(drive), false);
			return (HardDriveBlockEntity) level.getBlockEntity(DRIVE);
		}

		<T extends Comparable<T>> T state(Property<T> property) {
			// Throws if the block at DRIVE lacks that property.
			return level.getBlockState(DRIVE).getValue(property);
		}

		/** A computer east of the drive, a mount name taken, attached from its own thread. */
		Computer computer(String taken) throws Exception {
			Computer computer = new Computer();
			// Filling the taken name first forces the drive's mount to another name.
			computer.mount(taken, new FileMount(server.dir));
			// The computer sits east and looks WEST, so its attachment name is west.
			computer.attach(computer.find(level, DRIVE.relative(Direction.EAST), Direction.WEST));
			return computer;
		}

		Computer driveWithCartridge() throws Exception {
			place(SPARROW_DRIVE.get());
			// The cartridge goes in before the computer attaches, so the attach sees a full drive.
			use(DRIVE, SPARROW_CARTRIDGE.get().getDefaultInstance(), true);
			return computer("");
		}
	}
}
