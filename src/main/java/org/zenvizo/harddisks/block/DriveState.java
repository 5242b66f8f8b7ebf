/*
 * Cartridge status of a drive, stored in the block's STATE property under each value's lowercase
 * serialized name.
 */
package org.zenvizo.harddisks.block;

import net.minecraft.util.StringRepresentable;

public enum DriveState implements StringRepresentable {
    EMPTY("empty"),
    FULL("full"),
    INVALID("invalid");

    private final String name;

    DriveState(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
