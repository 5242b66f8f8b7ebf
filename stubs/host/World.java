// The host's level: blocks by position, ticks, drops, level events and right-clicks.
package host;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class World extends ServerLevel implements HolderLookup.Provider {
	public record Drop(double x, double y, double z, ItemStack stack) {}
	public record LevelEvent(int type, BlockPos pos, int data) {}
	record Saved(BlockState state, CompoundTag data) {}
	public final List<Drop> drops = new ArrayList<>();
	public final List<LevelEvent> events = new ArrayList<>();
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
	private final Server server;

	/** Loads as a chunk does: a block entity reads its data, then joins the level. */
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

	public MinecraftServer getServer() { return server; }
	public HolderLookup.Provider registryAccess() { return this; }
	public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return entities.get(pos); }
	/**
	 * Only records the event, whereas Minecraft sends it to nearby players.
	 */
	public void levelEvent(int type, BlockPos pos, int data) { events.add(new LevelEvent(type, pos, data)); }

	/**
	 * Ignores the flags, skips onPlace and neighbour updates, and always returns true, whereas
	 * Minecraft runs these steps and returns false when the state is unchanged.
	 */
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

	private void add(BlockEntity entity) { entity.setLevel(this); entities.put(entity.getBlockPos(), entity); entity.clearRemoved(); }

	public void tick() {
		for (BlockEntity entity : List.copyOf(entities.values())) {
			BlockState state = entity.getBlockState();
			var ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<BlockEntity>) entity.getType());
			if (ticker != null && !entity.isRemoved()) ticker.tick(this, entity.getBlockPos(), state, entity);
		}
	}

	/** A right-click in 1.21.1's order (no block here has a useItemOn); FAIL if cancelled. */
	public InteractionResult use(Player player, BlockPos pos, Direction face) {
		BlockHitResult hit = new BlockHitResult(face, pos);
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos, hit)).isCanceled()) {
			return InteractionResult.FAIL;
		}
		// Skips NeoForge's onItemUseFirst step and the event's useBlock and useItem settings, and
		// checks only the main hand.
		ItemStack stack = player.getMainHandItem();
		if (!(player.isSecondaryUseActive() && !stack.isEmpty())) {
			InteractionResult result = getBlockState(pos).useWithoutItem(this, player, hit);
			if (result.consumesAction()) return result;
		}
		return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hit));
	}
}
