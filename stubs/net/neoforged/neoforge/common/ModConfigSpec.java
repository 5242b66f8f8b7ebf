// Stand-in for NeoForge's ModConfigSpec: a missing, mistyped or out-of-range value takes its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;
	private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
	public void acceptConfig(UnmodifiableConfig config) { values.forEach(value -> value.load(config)); }

	public static class ConfigValue<T> {
		private final List<String> path;
		private final T defaultValue;
		private final Predicate<Object> valid;
		private T value;

		ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid) { this.path = path; this.defaultValue = defaultValue; this.valid = valid; }
		void load(UnmodifiableConfig config) { value = valid.test(config.get(path)) ? config.get(path) : defaultValue; }
		public T get() { if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded."); return value; }
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, int defaultValue, int min, int max) {
			super(path, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue, raw -> raw instanceof Boolean); }
	}

	public static class Builder {
		private final List<String> group = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder push(String name) { group.add(name); return this; }
		public Builder pop() { group.remove(group.size() - 1); return this; }
		/**
		 * Comments are dropped here; NeoForge writes them into the config file.
		 */
		public Builder comment(String... comment) { return this; }
		public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(path(path), defaultValue, min, max)); }
		public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(path(path), defaultValue)); }
		public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
		private List<String> path(String name) { List<String> path = new ArrayList<>(group); path.add(name); return path; }
		private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
	}
}
