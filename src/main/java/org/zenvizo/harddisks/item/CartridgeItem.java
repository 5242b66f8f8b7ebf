package org.zenvizo.harddisks.item;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.media.IMedia;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

import org.jspecify.annotations.Nullable;
import org.zenvizo.harddisks.HardDisksConfig;
import org.zenvizo.harddisks.ModContent;
import org.zenvizo.harddisks.block.DriveType;
import org.zenvizo.harddisks.block.HardDriveBlock;

/**
 * A removable hard disk cartridge of a given drive type, with its own save directory.
 */
public class CartridgeItem extends Item implements IMedia {
	/**
	 * Key in the stack's custom data that links the cartridge to its numbered save directory.
	 */
	private static final String NBT_ID = "CartridgeId";

	private final DriveType driveType;

	public CartridgeItem(DriveType driveType, Properties properties) {
		super(properties);
		this.driveType = driveType;
	}

	public DriveType getDriveType() {
		return driveType;
	}

	// region IMedia

	@Nullable
	@Override
	public String getLabel(HolderLookup.Provider registries, ItemStack stack) {
		Component name = stack.get(DataComponents.CUSTOM_NAME);
		// Uses the stack's custom name; an unnamed cartridge has no label.
		return name != null ? name.getString() : null;
	}

	@Override
	public boolean setLabel(ItemStack stack, @Nullable String label) {
		if (label != null) {
			stack.set(DataComponents.CUSTOM_NAME, Component.literal(label));
		} else {
			stack.remove(DataComponents.CUSTOM_NAME);
		}
		// Always succeeds; a null label removes the custom name.
		return true;
	}

	@Nullable
	@Override
	public Mount createDataMount(ItemStack stack, ServerLevel level) {
		// A negative id means no directory yet; one is assigned on first mount and stored on the
		// stack so later mounts reopen it.
		int id = getCartridgeId(stack);
		if (id < 0) {
			id = ComputerCraftAPI.createUniqueNumberedSaveDir(level.getServer(), "harddisks/cartridge");
			setCartridgeId(stack, id);
		}

		// Every type other than SPARROW gets the Magpie platter size.
		long capacity = driveType == DriveType.SPARROW
			? HardDisksConfig.sparrowPlatterSizeBytes.get()
			: HardDisksConfig.magpiePlatterSizeBytes.get();

		// The path must match the prefix given to createUniqueNumberedSaveDir, or the id would
		// point at a different directory.
		return ComputerCraftAPI.createSaveDirMount(level.getServer(), "harddisks/cartridge/" + id, capacity);
	}

	// endregion

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return HardDriveBlock.defaultUseItemOn(context, driveType);
	}
	
	// region NBT helpers

	/**
	 * Gets the cartridge ID from the item stack.
	 *
	 * @param stack The item stack.
	 * @return The cartridge ID, or -1 if none.
	 */
	public static int getCartridgeId(ItemStack stack) {
		CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = data.copyTag();
		// A missing key yields -1, which createDataMount treats as unassigned.
		return tag.contains(NBT_ID) ? tag.getInt(NBT_ID) : -1;
	}

	/**
	 * Sets the cartridge ID on the item stack. Negative IDs are ignored.
	 *
	 * @param stack The item stack.
	 * @param id    The cartridge ID.
	 */
	public static void setCartridgeId(ItemStack stack, int id) {
		// Keeps the -1 sentinel from ever being written.
		if (id < 0) return;
		// Copies the existing custom data so other keys survive and only the id is replaced.
		stack.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, existing -> {
			CompoundTag tag = existing.copyTag();
			tag.putInt(NBT_ID, id);
			return CustomData.of(tag);
		});
	}

	/**
	 * Check if this item stack is a Sparrow cartridge.
	 */
	public static boolean isSparrowCartridge(ItemStack stack) {
		return stack.getItem() == ModContent.Items.SPARROW_CARTRIDGE.get();
	}

	/**
	 * Check if this item stack is a Magpie cartridge.
	 */
	public static boolean isMagpieCartridge(ItemStack stack) {
		return stack.getItem() == ModContent.Items.MAGPIE_CARTRIDGE.get();
	}
	
	// endregion
}
