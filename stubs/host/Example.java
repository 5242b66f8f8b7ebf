// The example: loads the mod, starts a server in a temporary world, and takes a Sparrow drive, a computer and a cartridge through it.
package host;

import java.nio.file.*;
import java.util.Arrays;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.Dist;

import org.zenvizo.harddisks.ModContent;
import org.zenvizo.harddisks.item.CartridgeItem;

public final class Example {
	public static void main(String[] args) throws Exception {
		Loader.load(Dist.DEDICATED_SERVER);
		Server server = new Server(Files.createTempDirectory("harddisks-world"));
		World level = server.level;
		BlockPos floor = new BlockPos(0, 63, 0), drive = new BlockPos(0, 64, 0);
		level.setBlock(floor, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		Player player = new Player(level, Direction.NORTH);
		player.getInventory().setItem(0, new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
		System.out.println("place a Sparrow drive: " + level.use(player, floor, Direction.UP) + ", " + level.getBlockState(drive));

		Computer computer = new Computer();
		computer.attach(computer.find(level, drive.relative(Direction.SOUTH), Direction.NORTH));
		level.tick();
		System.out.println("attach a computer south of it: mounts " + computer.mounts.keySet() + ", " + level.getBlockState(drive));
		computer.write("hdd/hello.txt", "Hello, platter");
		Path file = server.dir.resolve("harddisks/fixed/0/hello.txt");
		System.out.println("write hdd/hello.txt: " + file + " holds \"" + Files.readString(file) + "\"");

		player.getInventory().setItem(0, new ItemStack(ModContent.Items.SPARROW_CARTRIDGE.get(), 2));
		player.setShiftKeyDown(true);
		System.out.println("sneak-use two Sparrow cartridges: " + level.use(player, drive, Direction.SOUTH) + ", " + player.getInventory().getSelected().getCount()
				+ " left in hand, mounts " + computer.mounts.keySet() + ", events " + computer.events + ", " + level.getBlockState(drive));
		for (Object[] call : new Object[][]{ { "setDiskLabel", "Backups" }, { "getDiskLabel" }, { "getDiskID" }, { "ejectDisk" } }) {
			Object[] result = computer.call((String) call[0], Arrays.copyOfRange(call, 1, call.length));
			System.out.println(Arrays.toString(call) + " gives " + Arrays.toString(result));
		}
		level.tick();
		World.Drop drop = level.drops.get(0);
		System.out.println("tick: events " + computer.events + ", level events " + level.events + ", " + level.getBlockState(drive));
		System.out.println("dropped \"" + drop.stack().get(DataComponents.CUSTOM_NAME).getString() + "\" (id " + CartridgeItem.getCartridgeId(drop.stack())
				+ ") at " + drop.x() + " " + drop.y() + " " + drop.z());
	}
}
