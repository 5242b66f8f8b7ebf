// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.block.state.properties.*;

public class StateDefinition<O, S> {
	private final List<Property<?>> properties;
	private final S any;
	private StateDefinition(List<Property<?>> properties, S any) { this.properties = properties; this.any = any; }
	public S any() { return any; }
	public List<Property<?>> getProperties() { return properties; }

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();
		public Builder(O owner) { this.owner = owner; }
		public Builder<O, S> add(Property<?>... properties) { this.properties.addAll(List.of(properties)); return this; }
		/**
		 * Builds one state only; Minecraft builds one per combination of property values.
		 */
		public StateDefinition<O, S> create(Function<O, S> factory) { return new StateDefinition<>(List.copyOf(properties), factory.apply(owner)); }
	}
}
