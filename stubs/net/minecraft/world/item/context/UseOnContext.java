// Stand-in for Minecraft's UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class UseOnContext {
	private final Player player;
	private final BlockHitResult hitResult;
	public UseOnContext(Player player, BlockHitResult hitResult) { this.player = player; this.hitResult = hitResult; }
	protected BlockHitResult getHitResult() { return hitResult; }
	public BlockPos getClickedPos() { return hitResult.getBlockPos(); }
	public Level getLevel() { return player.level(); }
	public Player getPlayer() { return player; }
	/**
	 * Always the main hand; Minecraft uses the hand the context was made for.
	 */
	public ItemStack getItemInHand() { return player.getMainHandItem(); }
	public Direction getHorizontalDirection() { return player.getDirection(); }
}
