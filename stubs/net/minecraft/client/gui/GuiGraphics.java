// Stand-in for Minecraft's GuiGraphics: blit needs its texture on the classpath.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.resources.*;

public class GuiGraphics {
	public final List<ResourceLocation> drawn = new ArrayList<>();

	public void blit(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
		String path = "assets/" + atlasLocation.getNamespace() + "/" + atlasLocation.getPath();
		// Only records the location, and a missing texture throws, unlike Minecraft.
		if (GuiGraphics.class.getClassLoader().getResource(path) == null) throw new IllegalStateException("Missing texture " + path);
		drawn.add(atlasLocation);
	}
}
