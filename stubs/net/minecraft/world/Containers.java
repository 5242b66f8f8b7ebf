// Stand-in for Minecraft's Containers: the dropped stack is kept by the host's level.
package net.minecraft.world;

import host.World;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		((World) level).drops.add(new World.Drop(x, y, z, stack.split(stack.getCount())));
	}
}
