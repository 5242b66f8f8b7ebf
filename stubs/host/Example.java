// The example: a Sparrow drive, a computer and a cartridge in a new world.
package host;

import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import org.zenvizo.harddisks.*;

public class Example {
	public static void main(String[] args) throws Exception {
		Loader.load(Dist.DEDICATED_SERVER);
		Server server = new Server(Files.createTempDirectory("harddisks-world"));
		World level = server.level;
		BlockPos floor = new BlockPos(0, 63, 0), drive = new BlockPos(0, 64, 0);
		level.setBlock(floor, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		Player player = new Player(level, Direction.NORTH);
		player.getInventory().setItem(0, new ItemStack(ModContent.Items.SPARROW_DRIVE.get()));
		System.out.println("place a Sparrow drive: " + level.use(player, floor, Direction.UP) + " " + level.getBlockState(drive));
		Computer computer = new Computer();
		computer.attach(computer.find(level, drive.relative(Direction.SOUTH), Direction.NORTH));
		level.tick();
		System.out.println("attach a computer: mounts " + computer.mounts.keySet() + " " + level.getBlockState(drive));
		computer.write("hdd/hello.txt", "Hello");
		var file = server.dir.resolve("harddisks/fixed/0/hello.txt");
		System.out.println("write hdd/hello.txt: " + file + " holds " + Files.readString(file));
		player.getInventory().setItem(0, new ItemStack(ModContent.Items.SPARROW_CARTRIDGE.get(), 2));
		player.setShiftKeyDown(true);
		System.out.println("sneak-use 2 cartridges: " + level.use(player, drive, Direction.SOUTH) + " " + player.getMainHandItem() + " left, mounts "
				+ computer.mounts.keySet() + ", events " + computer.events + " " + level.getBlockState(drive));
		for (Object[] call : new Object[][]{ { "setDiskLabel", "Backups" }, { "getDiskLabel" }, { "getDiskID" }, { "ejectDisk" } }) {
			System.out.println(Arrays.toString(call) + ": " + Arrays.toString(computer.call((String) call[0], Arrays.copyOfRange(call, 1, call.length))));
		}
		level.tick();
		System.out.println("tick: events " + computer.events + ", " + level.events + " " + level.getBlockState(drive) + ", dropped " + level.drops);
	}
}
