package org.zenvizo.harddisks.item;

import net.minecraft.world.item.Item;

/**
 * A hard disk platter item.
 */
public class PlatterItem extends Item {
	/**
	 * Plain item with no behaviour beyond its properties.
	 */
	public PlatterItem(Properties properties) {
		super(properties);
	}
}
