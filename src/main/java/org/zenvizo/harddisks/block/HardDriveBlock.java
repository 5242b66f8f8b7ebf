/*
 * Defines the drive block. Its state holds a horizontal facing, a POWERED flag and a DriveState,
 * and a block entity picked by DriveType holds the cartridge. Placement turns the front to the
 * placer, using the block opens the block entity's menu on the server, and removal drops the
 * cartridge before the block entity goes. Only server levels get a ticker, which calls serverTick.
 * defaultUseItemOn is a shared insertion path for a given DriveType.
 */
package org.zenvizo.harddisks.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

import org.zenvizo.harddisks.ModContent;

/**
 * Drive block of one DriveType; its block entity holds the platter and the cartridge slot.
 */
public class HardDriveBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** True while a computer is attached. */
    public static final Property<Boolean> POWERED = BlockStateProperties.POWERED;
    public static final EnumProperty<DriveState> STATE = EnumProperty.create("state", DriveState.class);

    /**
     * Only newBlockEntity reads this; the block state does not record the type.
     */
    private final DriveType driveType;

    public HardDriveBlock(DriveType driveType, Properties properties) {
        super(properties);
        this.driveType = driveType;
        // A new drive faces NORTH, is unpowered and is EMPTY until placement sets its facing.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POWERED, false)
                .setValue(STATE, DriveState.EMPTY));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Any property set in the constructor or in getStateForPlacement has to be listed here, or
        // setValue throws.
        builder.add(FACING, POWERED, STATE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Any DriveType other than SPARROW gets the MAGPIE block entity type.
        return (driveType == DriveType.SPARROW ? ModContent.BlockEntities.SPARROW_DRIVE : ModContent.BlockEntities.MAGPIE_DRIVE)
                .get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server drains the drive's deferred work.
        return level.isClientSide ? null : (tickLevel, pos, tickState, be) -> ((HardDriveBlockEntity) be).serverTick();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof HardDriveBlockEntity drive) {
            // The block entity serves as the MenuProvider, so the server builds the menu and opens
            // it.
            player.openMenu(drive);
        }
        // Returns SUCCESS on the client and CONSUME on the server, even when no drive block entity
        // was found.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change of the same block keeps the cartridge; only a removal drops it.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof HardDriveBlockEntity drive) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), drive.getCartridgeStack());
        }
        // The base call removes the block entity, so the drop has to come first.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * Inserts one cartridge from the hand into an empty drive of the given type; anything else
     * passes. Only the server moves the item.
     */
    public static InteractionResult defaultUseItemOn(UseOnContext context, DriveType driveType) {
        Level level = context.getLevel();
        // Another block, a drive of the other type, or a drive that already holds a cartridge
        // passes, so other handlers can act.
        if (level.getBlockEntity(context.getClickedPos()) instanceof HardDriveBlockEntity drive
                && drive.getDriveType() == driveType && drive.getCartridgeStack().isEmpty()) {
            if (!level.isClientSide) {
                // split(1) takes one item off the held stack: a stack of 3 leaves 2 in the hand
                // and 1 in the drive.
                drive.setCartridgeStack(context.getItemInHand().split(1));
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }
}
