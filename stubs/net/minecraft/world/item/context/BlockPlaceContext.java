// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;

public class BlockPlaceContext extends UseOnContext {
	public BlockPlaceContext(UseOnContext context) { super(context.getPlayer(), context.getHitResult()); }
	/**
	 * Ignores replaceable clicked blocks, unlike Minecraft.
	 */
	public BlockPos getClickedPos() { return getHitResult().getBlockPos().relative(getHitResult().getDirection()); }
}
