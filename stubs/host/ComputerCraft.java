// The host's CC:Tweaked content: the disk drive, computer and turtle.
package host;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ComputerCraft {
	public static final Block DISK_DRIVE = new DiskDriveBlock();
	public static final BlockEntityType<DiskDrive> DISK_DRIVE_ENTITY = BlockEntityType.Builder.of(DiskDrive::new, DISK_DRIVE).build(null);
	public static final Item COMPUTER_NORMAL = new Item(new Item.Properties());
	public static final Item TURTLE_NORMAL = new Item(new Item.Properties());

	/**
	 * Unlike CC:Tweaked, this registers no block entity type and no block item for the disk drive.
	 */
	static void register() {
		Registry.register(BuiltInRegistries.BLOCK, id("disk_drive"), DISK_DRIVE);
		Registry.register(BuiltInRegistries.ITEM, id("computer_normal"), COMPUTER_NORMAL);
		Registry.register(BuiltInRegistries.ITEM, id("turtle_normal"), TURTLE_NORMAL);
	}

	private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("computercraft", path); }

	/**
	 * Unlike CC:Tweaked's disk drive, this block has no facing, menu or use handling of its own.
	 */
	private static final class DiskDriveBlock extends Block implements EntityBlock {
		DiskDriveBlock() { super(BlockBehaviour.Properties.of()); }
		public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new DiskDrive(pos, state); }
	}

	public static final class DiskDrive extends BlockEntity implements Container {
		private final SimpleContainer slot = new SimpleContainer(1);

		DiskDrive(BlockPos pos, BlockState state) { super(DISK_DRIVE_ENTITY, pos, state); }
		public int getContainerSize() { return 1; }
		public boolean isEmpty() { return slot.isEmpty(); }
		public ItemStack getItem(int index) { return slot.getItem(index); }
		public ItemStack removeItem(int index, int amount) { return slot.removeItem(index, amount); }
		public ItemStack removeItemNoUpdate(int index) { return slot.removeItemNoUpdate(index); }
		public void setItem(int index, ItemStack stack) { slot.setItem(index, stack); }
		public boolean stillValid(Player player) { return true; }
		public void clearContent() { slot.clearContent(); }
	}
}
