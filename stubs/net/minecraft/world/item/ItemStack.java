// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.item.context.*;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();
	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int count) { this.item = item; this.count = count; }
	public boolean isEmpty() { return item == null || count <= 0; }
	/**
	 * Gives null for an empty stack, where Minecraft gives the air item.
	 */
	public Item getItem() { return isEmpty() ? null : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void grow(int amount) { count += amount; }
	public void shrink(int amount) { count -= amount; }

	public ItemStack copy() {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copy();
		if (!part.isEmpty()) part.count = taken;
		shrink(taken);
		return part;
	}

	public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
	/**
	 * Sees only components set on this stack; Minecraft also falls back to the item's default
	 * components.
	 */
	public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
	public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { return components.containsKey(type) ? get(type) : defaultValue; }
	public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }
	public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
	public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) { return set(type, updater.apply(getOrDefault(type, defaultValue))); }
	public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(item) + " " + components.values(); }

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
	}

	public CompoundTag save(HolderLookup.Provider registries) {
		if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
		tag.putInt("count", count);
		CompoundTag saved = new CompoundTag();
		components.forEach((type, value) -> saved.put(type.toString(), type.encode(value)));
		tag.put("components", saved);
		return tag;
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		if (!tag.contains("id")) return EMPTY;
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("count"));
		CompoundTag saved = tag.getCompound("components");
		for (String key : saved.getAllKeys()) {
			DataComponentType<?> type = DataComponentType.byName(key);
			stack.components.put(type, type.decode(saved.getCompound(key)));
		}
		return stack;
	}
}
