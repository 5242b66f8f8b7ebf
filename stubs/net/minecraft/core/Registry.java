// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
	private final ResourceLocation defaultKey;
	public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
		registry.ids.put(value, id);
		return value;
	}

	public ResourceLocation getKey(T value) { return ids.getOrDefault(value, defaultKey); }
	/**
	 * An unknown id gives null, whereas Minecraft's block and item registries give air.
	 */
	public T get(ResourceLocation id) { return byId.get(id); }
}
