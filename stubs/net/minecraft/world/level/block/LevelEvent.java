// Stand-in for Minecraft's LevelEvent ids.
package net.minecraft.world.level.block;

public class LevelEvent {
	public static final int SOUND_DISPENSER_DISPENSE = 1000;
}
