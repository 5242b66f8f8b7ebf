/*
 * Builds the server config spec once, in a static initializer. It holds two platter capacities
 * under "platters" and one compat toggle under "compat". The fields are value handles that other
 * code reads with get().
 */
package org.zenvizo.harddisks;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class HardDisksConfig {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; the Magpie default is twice that, 4,194,304.
     */
    private static final int DEFAULT_SPARROW_SIZE = 2 * 1024 * 1024;
    private static final int DEFAULT_MAGPIE_SIZE = 4 * 1024 * 1024;

    public static final ModConfigSpec SERVER_SPEC;
    public static final ModConfigSpec.IntValue sparrowPlatterSizeBytes;
    public static final ModConfigSpec.IntValue magpiePlatterSizeBytes;
    public static final ModConfigSpec.BooleanValue disableComputersInDrives;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("platters");
            // Accepted range runs from 1 * 1024 = 1,024 bytes up to 128 * 1024 * 1024 =
            // 134,217,728 bytes, well inside int range.
            sparrowPlatterSizeBytes = builder
                    .comment("Capacity in bytes of a single Sparrow platter (fixed or cartridge).",
                            "Default: %d (2 MB)".formatted(DEFAULT_SPARROW_SIZE))
                    .defineInRange("sparrow_platter_size",
                            DEFAULT_SPARROW_SIZE,
                            1 * 1024,
                            128 * 1024 * 1024);
            magpiePlatterSizeBytes = builder
                    .comment("Capacity in bytes of a single Magpie platter (fixed or cartridge).",
                            "Default: %d (4 MB)".formatted(DEFAULT_MAGPIE_SIZE))
                    .defineInRange("magpie_platter_size",
                            DEFAULT_MAGPIE_SIZE,
                            1 * 1024,
                            128 * 1024 * 1024);
        // Every push needs a matching pop, or the "compat" section would nest inside "platters".
        builder.pop();
        builder.push("compat");
            disableComputersInDrives = builder
                    .comment("When true, computers cannot be placed inside CC:Tweaked floppy disk drives.",
                            "Use the Recovery Disk item to regain shell access instead.")
                    .define("disable_computers_in_drives", true);
        builder.pop();

        // The resulting spec is what the mod constructor registers as the SERVER config.
        SERVER_SPEC = builder.build();
    }

    private HardDisksConfig() {}
}
