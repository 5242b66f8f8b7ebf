/*
 * Draws the hard drive menu's background texture at the screen's left and top offsets; the base
 * class sizes the panel and draws the slots and items over it.
 */
package org.zenvizo.harddisks.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.zenvizo.harddisks.block.HardDriveMenu;

/**
 * Screen of the hard_drive menu: the background texture, with the slots drawn by the base class.
 */
public class HardDriveScreen extends AbstractContainerScreen<HardDriveMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("harddisks", "textures/gui/hard_drive.png");

    public HardDriveScreen(HardDriveMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Copies an imageWidth by imageHeight area from the texture's top-left corner, so the
        // panel has to sit at (0, 0) in the image.
        guiGraphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
