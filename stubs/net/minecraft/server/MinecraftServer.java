// Stand-in for Minecraft's MinecraftServer: host.Server is the running server.
package net.minecraft.server;

public abstract class MinecraftServer {
	public abstract boolean isSameThread();
}
