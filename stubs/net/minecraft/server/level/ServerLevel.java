// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.server.*;
import net.minecraft.world.level.*;

public abstract class ServerLevel extends Level {
	protected ServerLevel() { super(false); }
	public abstract MinecraftServer getServer();
}
