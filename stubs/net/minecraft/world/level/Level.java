// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.capabilities.*;

public abstract class Level {
	public final boolean isClientSide;
	protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }
	public abstract BlockState getBlockState(BlockPos pos);
	public abstract BlockEntity getBlockEntity(BlockPos pos);
	public abstract boolean setBlock(BlockPos pos, BlockState state, int flags);
	public abstract void levelEvent(int type, BlockPos pos, int data);
	public abstract HolderLookup.Provider registryAccess();

	/**
	 * Fetches the state and block entity eagerly, whereas NeoForge passes nulls and lets the
	 * capability look them up.
	 */
	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
	}
}
