// Stand-in for Minecraft's DataComponents: the two components the mod uses.
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name", name -> {
		CompoundTag tag = new CompoundTag();
		tag.putString("text", name.getString());
		return tag;
	}, tag -> Component.literal(tag.getString("text")));
	public static final DataComponentType<CustomData> CUSTOM_DATA =
			new DataComponentType<>("minecraft:custom_data", CustomData::copyTag, CustomData::of);
}
