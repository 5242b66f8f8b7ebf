// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.common.*;

public class ModContainer {
	private final String modId;
	public final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
	public ModContainer(String modId) { this.modId = modId; }
	public String getModId() { return modId; }
	/**
	 * Only stores the spec by type, whereas NeoForge's also builds and tracks a config file for
	 * it.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec configSpec) { configs.put(type, configSpec); }
}
