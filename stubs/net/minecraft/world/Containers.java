// Stand-in for Minecraft's Containers: drops go to the host's level.
package net.minecraft.world;

import host.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Containers {
	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		((World) level).drops.add(new World.Drop(x, y, z, stack.split(stack.getCount())));
	}
}
