/*
 * Mod entry point that wires the mod into NeoForge and ComputerCraft. The constructor registers
 * the server config, hands the mod bus to ModContent so its deferred registries get filled, and
 * adds two listeners. One exposes a ComputerCraft peripheral on both drive block entities. The
 * other, on the game bus, cancels right-clicks that would put ComputerCraft computers or turtles
 * into its disk drives while the config flag is on. A client-only nested subscriber binds the hard
 * drive menu type to its screen.
 */
package org.zenvizo.harddisks;

import dan200.computercraft.api.peripheral.PeripheralCapability;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.zenvizo.harddisks.client.HardDriveScreen;

@Mod("harddisks")
public final class HardDisks {
    public HardDisks(IEventBus modBus, ModContainer container) {
        // Registered as a SERVER config, so the platter sizes and the compat flag are server-side
        // values.
        container.registerConfig(ModConfig.Type.SERVER, HardDisksConfig.SERVER_SPEC);
        ModContent.register(modBus);

        modBus.addListener(this::registerCapabilities);
        // Block interaction events fire on the game bus, not the mod bus, so this listener goes on
        // NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(HardDisks::onRightClickBlock);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side is ignored, so every face of either drive exposes the same peripheral.
        event.registerBlockEntity(
                PeripheralCapability.get(),
                ModContent.BlockEntities.SPARROW_DRIVE.get(),
                (be, side) -> be.peripheral()
        );
        event.registerBlockEntity(
                PeripheralCapability.get(),
                ModContent.BlockEntities.MAGPIE_DRIVE.get(),
                (be, side) -> be.peripheral()
        );
    }

    // Keeps computers and turtles out of CC:Tweaked disk drives when the config option is on.
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Checked first, so with the option off no registry lookups happen at all.
        if (!HardDisksConfig.disableComputersInDrives.get()) return;

        var level = event.getLevel();
        var blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(event.getPos()).getBlock());
        // Any computercraft block whose path contains "disk_drive" counts; blocks from other
        // namespaces are ignored.
        if (!"computercraft".equals(blockId.getNamespace()) || !blockId.getPath().contains("disk_drive")) return;

        var itemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        if (!"computercraft".equals(itemId.getNamespace())) return;

        var path = itemId.getPath();
        // Substring match, so paths such as "pocket_computer_normal" or "turtle_advanced" are
        // caught, while a plain floppy "disk" passes through and can still be inserted.
        if (path.contains("computer") || path.contains("turtle")) {
            // Cancelling the event stops the interaction, so the drive never receives the item.
            event.setCanceled(true);
        }
    }

    @EventBusSubscriber(value = Dist.CLIENT, modid = "harddisks")
    public static final class ClientEvents {
        @SubscribeEvent
        public static void registerScreens(RegisterMenuScreensEvent event) {
            event.register(ModContent.Menus.HARD_DRIVE.get(), HardDriveScreen::new);
        }
    }
}
