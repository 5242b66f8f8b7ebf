// Stand-in for CC:Tweaked's IMedia.
package dan200.computercraft.api.media;

import dan200.computercraft.api.filesystem.Mount;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface IMedia {
	String getLabel(HolderLookup.Provider registries, ItemStack stack);
	default boolean setLabel(ItemStack stack, String label) { return false; }
	default Mount createDataMount(ItemStack stack, ServerLevel level) { return null; }
}
