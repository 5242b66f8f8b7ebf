/*
 * Loads the mod on the client, opens the hard_drive menu type and checks that it creates a
 * HardDriveScreen whose render draws exactly one texture, the drive's background.
 */
package org.zenvizo.harddisks;

import static org.junit.jupiter.api.Assertions.*;

import host.*;

import java.util.*;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.api.distmarker.*;

import org.junit.jupiter.api.*;
import org.zenvizo.harddisks.client.*;

class ClientTest {
	@Test
	void theHardDriveMenuOpensItsScreen() throws Exception {
		Loader.load(Dist.CLIENT);
		var screen = (HardDriveScreen) Loader.openScreen(ModContent.Menus.HARD_DRIVE.get(), 1, new Inventory(), Component.literal("Drive"));
		GuiGraphics graphics = new GuiGraphics();
		screen.render(graphics, 0, 0, 0);
		assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("harddisks", "textures/gui/hard_drive.png")), graphics.drawn);
	}
}
