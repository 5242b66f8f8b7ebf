/*
 * Lists the two drive models; the block entity picks its fixed platter's configured capacity
 * according to which model it holds.
 */
package org.zenvizo.harddisks.block;

import net.minecraft.util.StringRepresentable;

public enum DriveType implements StringRepresentable {
    SPARROW("sparrow"),
    MAGPIE("magpie");

    private final String id;

    DriveType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getSerializedName() {
        return id;
    }
}
