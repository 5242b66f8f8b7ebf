/*
 * Declares every registry entry of the mod through NeoForge deferred registers: two drive blocks
 * and their items, platters, cartridges, a recovery disk, two block entity types, one menu type
 * and a creative tab. Each nested holder class owns one DeferredRegister in the "harddisks"
 * namespace. Entries are suppliers, so no object is built until its registry event fires. register
 * attaches all five registers to the mod bus. Entries refer to one another through get(), which
 * only resolves once the referenced registry has been filled.
 */
package org.zenvizo.harddisks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.zenvizo.harddisks.block.DriveType;
import org.zenvizo.harddisks.block.HardDriveBlock;
import org.zenvizo.harddisks.block.HardDriveBlockEntity;
import org.zenvizo.harddisks.block.HardDriveMenu;
import org.zenvizo.harddisks.item.CartridgeItem;
import org.zenvizo.harddisks.item.PlatterItem;
import org.zenvizo.harddisks.item.RecoveryDiskItem;

public final class ModContent {
    private ModContent() {}

    /**
     * The two drive blocks share identical properties and differ only in the DriveType passed to
     * the constructor.
     */
    public static final class Blocks {
        static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("harddisks");

        public static final DeferredBlock<HardDriveBlock> SPARROW_DRIVE = REGISTRY.register("sparrow_drive",
                () -> new HardDriveBlock(
                        DriveType.SPARROW,
                        BlockBehaviour.Properties.of()
                                .strength(2.0f, 6.0f)
                                .noOcclusion()
                ));
        public static final DeferredBlock<HardDriveBlock> MAGPIE_DRIVE = REGISTRY.register("magpie_drive",
                () -> new HardDriveBlock(
                        DriveType.MAGPIE,
                        BlockBehaviour.Properties.of()
                                .strength(2.0f, 6.0f)
                                .noOcclusion()
                ));
    }

    public static final class Items {
        static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("harddisks");

        /**
         * Both platter sizes use the same PlatterItem class with no DriveType and differ only by
         * registry name; cartridges, by contrast, are told their DriveType.
         */
        public static final DeferredItem<PlatterItem> SPARROW_PLATTER = REGISTRY.register("sparrow_platter",
                () -> new PlatterItem(new Item.Properties()));
        public static final DeferredItem<PlatterItem> MAGPIE_PLATTER = REGISTRY.register("magpie_platter",
                () -> new PlatterItem(new Item.Properties()));
        public static final DeferredItem<CartridgeItem> SPARROW_CARTRIDGE = REGISTRY.register("sparrow_cartridge",
                () -> new CartridgeItem(DriveType.SPARROW, new Item.Properties()));
        public static final DeferredItem<CartridgeItem> MAGPIE_CARTRIDGE = REGISTRY.register("magpie_cartridge",
                () -> new CartridgeItem(DriveType.MAGPIE, new Item.Properties()));
        public static final DeferredItem<RecoveryDiskItem> RECOVERY_DISK = REGISTRY.register("recovery_disk",
                () -> new RecoveryDiskItem(new Item.Properties()));
        /**
         * These BlockItems reuse the blocks' registry names in the item registry. Calling
         * Blocks.SPARROW_DRIVE.get() inside the supplier works because blocks are registered
         * before items.
         */
        public static final DeferredItem<BlockItem> SPARROW_DRIVE = REGISTRY.register("sparrow_drive",
                () -> new BlockItem(Blocks.SPARROW_DRIVE.get(), new Item.Properties()));
        public static final DeferredItem<BlockItem> MAGPIE_DRIVE = REGISTRY.register("magpie_drive",
                () -> new BlockItem(Blocks.MAGPIE_DRIVE.get(), new Item.Properties()));
    }

    public static final class BlockEntities {
        static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(
                Registries.BLOCK_ENTITY_TYPE,
                "harddisks");

        /**
         * The factory lambda reads the very holder it is assigned to. That is legal because the
         * lambda only runs when a block entity is created, long after this field is set.
         */
        public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HardDriveBlockEntity>> SPARROW_DRIVE =
                REGISTRY.register("sparrow_drive",
                        () -> BlockEntityType.Builder.of(
                                (pos, state) -> new HardDriveBlockEntity(
                                        BlockEntities.SPARROW_DRIVE.get(),
                                        DriveType.SPARROW,
                                        pos,
                                        state
                                ),
                                Blocks.SPARROW_DRIVE.get()
                        ).build(null));

        /**
         * Same as the Sparrow type, with its own holder and DriveType.MAGPIE, and it is valid only
         * on the Magpie drive block.
         */
        public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HardDriveBlockEntity>> MAGPIE_DRIVE =
                REGISTRY.register("magpie_drive",
                        () -> BlockEntityType.Builder.of(
                                (pos, state) -> new HardDriveBlockEntity(
                                        BlockEntities.MAGPIE_DRIVE.get(),
                                        DriveType.MAGPIE,
                                        pos,
                                        state
                                ),
                                Blocks.MAGPIE_DRIVE.get()
                        ).build(null));
    }

    public static final class Menus {
        static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(
                Registries.MENU,
                "harddisks");

        /**
         * HardDriveMenu::new is the factory used to rebuild the menu on the client. VANILLA_SET
         * means no experimental feature flag is needed for it.
         */
        public static final DeferredHolder<MenuType<?>, MenuType<HardDriveMenu>> HARD_DRIVE =
                REGISTRY.register("hard_drive",
                        () -> new MenuType<>(HardDriveMenu::new, FeatureFlags.VANILLA_SET));
    }

    public static final class CreativeTabs {
        static final DeferredRegister<CreativeModeTab> REGISTRY =
                DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "harddisks");

        public static final DeferredHolder<CreativeModeTab, CreativeModeTab> HARDDISKS = REGISTRY.register("harddisks",
                () -> CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.harddisks"))
                        .icon(() -> Items.MAGPIE_DRIVE.get().getDefaultInstance())
                        .displayItems((params, output) -> {
                            // Items appear in the tab in the order they are accepted here.
                            output.accept(Items.SPARROW_PLATTER.get());
                            output.accept(Items.MAGPIE_PLATTER.get());
                            output.accept(Items.SPARROW_CARTRIDGE.get());
                            output.accept(Items.MAGPIE_CARTRIDGE.get());
                            output.accept(Items.RECOVERY_DISK.get());
                            output.accept(Items.SPARROW_DRIVE.get());
                            output.accept(Items.MAGPIE_DRIVE.get());
                        })
                        .build());
    }

    /**
     * Called once from the mod constructor, before registry events fire, so that every register
     * can add its entries when its registry is built.
     */
    public static void register(IEventBus modBus) {
        Blocks.REGISTRY.register(modBus);
        Items.REGISTRY.register(modBus);
        BlockEntities.REGISTRY.register(modBus);
        Menus.REGISTRY.register(modBus);
        CreativeTabs.REGISTRY.register(modBus);
    }
}
