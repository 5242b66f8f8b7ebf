package org.zenvizo.harddisks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenvizo.harddisks.block.HardDriveBlock;

class LoadTest {
    @TempDir Path dir;

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("harddisks", path);
    }

    @Test
    void loadingRegistersTheContent() throws Exception {
        new Game(dir, "");
        assertInstanceOf(HardDriveBlock.class, BuiltInRegistries.BLOCK.get(id("sparrow_drive")));
        assertInstanceOf(HardDriveBlock.class, BuiltInRegistries.BLOCK.get(id("magpie_drive")));
        assertSame(ModContent.BlockEntities.SPARROW_DRIVE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("sparrow_drive")));
        assertSame(ModContent.BlockEntities.MAGPIE_DRIVE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("magpie_drive")));
        assertSame(ModContent.Menus.HARD_DRIVE.get(), BuiltInRegistries.MENU.get(id("hard_drive")));

        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("harddisks"));
        assertEquals(Component.translatable("itemGroup.harddisks"), tab.getDisplayName());
        assertSame(BuiltInRegistries.ITEM.get(id("magpie_drive")), tab.getIconItem().getItem());
        assertEquals(List.of("sparrow_platter", "magpie_platter", "sparrow_cartridge", "magpie_cartridge", "recovery_disk",
                        "sparrow_drive", "magpie_drive"),
                tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
    }

    @Test
    void serverConfigTakesValidValuesAndDefaultsTheRest() throws Exception {
        new Game(dir.resolve("a"), "");
        assertEquals(2_097_152, HardDisksConfig.sparrowPlattersizeBytes.get());
        assertEquals(4_194_304, HardDisksConfig.magpiePlattersizeBytes.get());
        assertTrue(HardDisksConfig.disableComputersInDrives.get());

        new Game(dir.resolve("b"), "[platters]\nsparrow_platter_size = 1024\nmagpie_platter_size = 134217729\n"
                + "[compat]\ndisable_computers_in_drives = \"no\"\n");
        assertEquals(1024, HardDisksConfig.sparrowPlattersizeBytes.get());
        assertEquals(4_194_304, HardDisksConfig.magpiePlattersizeBytes.get());
        assertTrue(HardDisksConfig.disableComputersInDrives.get());
    }
}
