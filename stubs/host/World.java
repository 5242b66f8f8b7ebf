// The host's level: blocks and block entities by position, ticks, drops, level events and a player's right-click.
package host;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class World extends ServerLevel implements RegistryAccess {
	public record Drop(double x, double y, double z, ItemStack stack) {}
	public record LevelEvent(int type, BlockPos pos, int data) {}
	record Saved(BlockState state, CompoundTag data) {}

	public final List<Drop> drops = new ArrayList<>();
	public final List<LevelEvent> events = new ArrayList<>();
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
	private final Server server;

	/** Loads a saved level as a chunk loads: each block entity reads its data, then joins the level. */
	World(Server server, Map<BlockPos, Saved> saved) {
		this.server = server;
		saved.forEach((pos, block) -> {
			states.put(pos, block.state());
			if (block.data() == null) return;
			BlockEntity entity = ((EntityBlock) block.state().getBlock()).newBlockEntity(pos, block.state());
			entity.loadWithComponents(block.data(), this);
			add(entity);
		});
	}

	Map<BlockPos, Saved> save() {
		Map<BlockPos, Saved> saved = new HashMap<>();
		states.forEach((pos, state) -> saved.put(pos, new Saved(state, entities.containsKey(pos) ? entities.get(pos).saveWithoutMetadata(this) : null)));
		return saved;
	}

	@Override public MinecraftServer getServer() { return server; }
	@Override public RegistryAccess registryAccess() { return this; }
	@Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	@Override public BlockEntity getBlockEntity(BlockPos pos) { return entities.get(pos); }
	@Override public void levelEvent(int type, BlockPos pos, int data) { events.add(new LevelEvent(type, pos, data)); }

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		BlockEntity entity = entities.get(pos);
		states.put(pos, state);
		if (old.is(state.getBlock())) {
			if (entity != null) entity.setBlockState(state);
			return true;
		}
		old.onRemove(this, pos, state, false);
		if (entity != null) entities.remove(pos).setRemoved();
		if (state.getBlock() instanceof EntityBlock block) add(block.newBlockEntity(pos, state));
		return true;
	}

	private void add(BlockEntity entity) {
		entity.setLevel(this);
		entities.put(entity.getBlockPos(), entity);
		entity.clearRemoved();
	}

	public void tick() {
		for (BlockEntity entity : List.copyOf(entities.values())) {
			BlockState state = entity.getBlockState();
			var ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<BlockEntity>) entity.getType());
			if (ticker != null && !entity.isRemoved()) ticker.tick(this, entity.getBlockPos(), state, entity);
		}
	}

	/** A main-hand right-click on a face of a block; FAIL when NeoForge's event was cancelled. */
	public InteractionResult use(Player player, BlockPos pos, Direction face) {
		BlockHitResult hit = new BlockHitResult(face, pos);
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)).isCanceled()) {
			return InteractionResult.FAIL;
		}
		ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
		// Blocks here all pass useItemOn to the default, so the block's own use comes next.
		if (!(player.isSecondaryUseActive() && !stack.isEmpty())) {
			InteractionResult result = getBlockState(pos).useWithoutItem(this, player, hit);
			if (result.consumesAction()) return result;
		}
		return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
	}
}
