// Stand-in for Minecraft's BlockPlaceContext: places against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;

public class BlockPlaceContext extends UseOnContext {
	public BlockPlaceContext(UseOnContext context) {
		super(context.getPlayer(), InteractionHand.MAIN_HAND, context.getHitResult());
	}

	@Override public BlockPos getClickedPos() { return getHitResult().getBlockPos().relative(getHitResult().getDirection()); }
}
