// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.*;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	protected EnumProperty(String name) { super(name); }
	/**
	 * Ignores type; Minecraft lists its values.
	 */
	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) { return new EnumProperty<>(name); }
}
