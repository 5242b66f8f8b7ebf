// Stand-in for Minecraft's Level, with NeoForge's block capability lookup.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {
	public final boolean isClientSide;
	protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

	public abstract BlockState getBlockState(BlockPos pos);

	public abstract BlockEntity getBlockEntity(BlockPos pos);

	public abstract boolean setBlock(BlockPos pos, BlockState state, int flags);

	public abstract void levelEvent(int type, BlockPos pos, int data);

	public abstract RegistryAccess registryAccess();

	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
	}
}
