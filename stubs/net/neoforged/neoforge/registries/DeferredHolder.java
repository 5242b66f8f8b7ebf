// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;
	R value;
	protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

	/**
	 * Only returns a value already set on the holder, whereas NeoForge's first binds it from the
	 * registry.
	 */
	public T get() { if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location()); return (T) value; }
	public ResourceLocation getId() { return key.location(); }
}
