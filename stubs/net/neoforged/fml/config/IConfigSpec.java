// Stand-in for FML's IConfigSpec: the loader hands it the parsed file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
	void acceptConfig(UnmodifiableConfig config);
}
