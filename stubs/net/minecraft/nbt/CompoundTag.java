// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
	private final Map<String, Object> tags = new HashMap<>();
	public void putInt(String key, int value) { tags.put(key, value); }
	public int getInt(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
	public void putString(String key, String value) { tags.put(key, value); }
	public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }
	public void put(String key, CompoundTag value) { tags.put(key, value); }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }
	public boolean contains(String key) { return tags.containsKey(key); }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public boolean isEmpty() { return tags.isEmpty(); }

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
		return copy;
	}

	public boolean equals(Object other) { return other instanceof CompoundTag that && tags.equals(that.tags); }
	public int hashCode() { return tags.hashCode(); }
	/**
	 * Prints a Java map rather than Minecraft's SNBT.
	 */
	public String toString() { return tags.toString(); }
}
