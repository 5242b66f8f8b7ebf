package org.zenvizo.harddisks.item;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.media.IMedia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

/**
 * A read-only disk that mounts the bundled recovery files.
 * Sneak-using it on an empty ComputerCraft disk drive inserts it.
 */
public class RecoveryDiskItem extends Item implements IMedia {
	/**
	 * The drive is matched by registry key, not by block class.
	 */
	private static final ResourceLocation DISK_DRIVE_ID = ResourceLocation.fromNamespaceAndPath("computercraft", "disk_drive");

	public RecoveryDiskItem(Properties properties) {
		super(properties);
	}

	// region IMedia

	@Nullable
	@Override
	public String getLabel(HolderLookup.Provider registries, ItemStack stack) {
		return "Recovery Disk";
	}

	/**
	 * Always refused, so the label stays "Recovery Disk".
	 */
	@Override
	public boolean setLabel(ItemStack stack, @Nullable String label) {
		// Cannot label the recovery disk.
		return false;
	}

	@Nullable
	@Override
	public Mount createDataMount(ItemStack stack, ServerLevel level) {
		// Every copy mounts the same bundled resources under lua/recovery, so the contents are
		// fixed.
		return ComputerCraftAPI.createResourceMount(level.getServer(), "harddisks", "lua/recovery");
	}

	// endregion

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// Handle sneak-right-click to insert recovery disk
		Player player = context.getPlayer();

		// Only sneak-use inserts; plain use passes so the drive's own handling runs.
		if (player != null && player.isSecondaryUseActive()) {
			Level level = context.getLevel();
			BlockPos pos = context.getClickedPos();

			// Only applies to disk drives that this item is being right-clicked on
			ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());

			if (!DISK_DRIVE_ID.equals(blockId)) {
				return InteractionResult.PASS;
			}

			BlockEntity be = level.getBlockEntity(pos);

			// Insert into drive
			if (be instanceof Container container) {
				// Slot 0 holds the drive's disk; an occupied drive is left unchanged.
				if (!container.getItem(0).isEmpty()) {
					// Disk drive already has something in it -- don't replace it
					return InteractionResult.PASS;
				}

				// Only the server moves the item; split(1) takes one disk out of the held stack.
				if (!level.isClientSide) {
					container.setItem(0, context.getItemInHand().split(1));
				}

				// Reports success on both sides, but only the server performed the insert.
				return InteractionResult.sidedSuccess(level.isClientSide);
			}

			// A disk drive whose block entity is not a Container is ignored.
			return InteractionResult.PASS;
		}

		// Otherwise pass
		return InteractionResult.PASS;
	}
}
