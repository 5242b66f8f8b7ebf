// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
	private final Block block;
	public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
	public Block getBlock() { return block; }

	public InteractionResult useOn(UseOnContext context) {
		BlockPlaceContext place = new BlockPlaceContext(context);
		BlockState state = block.getStateForPlacement(place);
		if (state == null) return InteractionResult.FAIL;
		// Skips Minecraft's survival and collision checks, the placement sound and setPlacedBy.
		place.getLevel().setBlock(place.getClickedPos(), state, Block.UPDATE_ALL);
		context.getItemInHand().shrink(1);
		return InteractionResult.sidedSuccess(place.getLevel().isClientSide);
	}
}
