package org.zenvizo.harddisks;

import static org.junit.jupiter.api.Assertions.*;

import host.Loader;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.zenvizo.harddisks.client.HardDriveScreen;

class ClientTest {
    @Test
    void theHardDriveMenuOpensItsScreen() throws Exception {
        Loader.load(Dist.CLIENT);
        var screen = Loader.openScreen(ModContent.Menus.HARD_DRIVE.get(), 1, new Inventory(), Component.literal("Sparrow Drive"));
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        assertEquals(37, ((HardDriveScreen) screen).getMenu().slots.size());
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("harddisks", "textures/gui/hard_drive.png")), graphics.drawn);
    }
}
