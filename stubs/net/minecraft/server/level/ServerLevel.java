// Stand-in for Minecraft's ServerLevel: host.World is the running level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public abstract class ServerLevel extends Level {
	protected ServerLevel() { super(false); }

	public abstract MinecraftServer getServer();
}
