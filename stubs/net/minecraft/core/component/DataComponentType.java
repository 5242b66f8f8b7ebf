// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;

public class DataComponentType<T> {
	private static final Map<String, DataComponentType<?>> BY_NAME = new HashMap<>();
	private final String name;
	private final Function<T, CompoundTag> encoder;
	private final Function<CompoundTag, T> decoder;

	DataComponentType(String name, Function<T, CompoundTag> encoder, Function<CompoundTag, T> decoder) {
		this.name = name; this.encoder = encoder; this.decoder = decoder;
		// Registers itself by name, whereas Minecraft keeps component types in a registry.
		BY_NAME.put(name, this);
	}

	public static DataComponentType<?> byName(String name) { return BY_NAME.get(name); }
	public CompoundTag encode(Object value) { return encoder.apply((T) value); }
	public T decode(CompoundTag tag) { return decoder.apply(tag); }
	public String toString() { return name; }
}
