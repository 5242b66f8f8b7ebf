// Stand-in for CC.
package dan200.computercraft.api.media;

import dan200.computercraft.api.filesystem.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;

/**
 * Lacks the audio methods of CC:Tweaked's IMedia.
 */
public interface IMedia {
	String getLabel(HolderLookup.Provider registries, ItemStack stack);
	default boolean setLabel(ItemStack stack, String label) { return false; }
	default Mount createDataMount(ItemStack stack, ServerLevel level) { return null; }
}
