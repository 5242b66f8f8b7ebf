// The host's server: a world folder, its server configs and one level, on the thread that starts it.
package host;

import com.electronwill.nightconfig.core.file.*;
import com.electronwill.nightconfig.toml.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.*;
import net.neoforged.fml.*;
import net.neoforged.fml.config.*;

public class Server extends MinecraftServer {
	private static final Map<Path, Map<BlockPos, World.Saved>> SAVES = new HashMap<>();
	public final Path dir;
	public final World level;
	private final Thread thread = Thread.currentThread();

	public Server(Path dir) {
		this.dir = dir;
		for (ModContainer mod : Loader.MODS) {
			Path file = dir.resolve("serverconfig/" + mod.getModId() + "-server.toml");
			var spec = mod.configs.get(ModConfig.Type.SERVER);
			// A missing file is parsed as empty and is never written, whereas NeoForge creates it
			// with default values.
			if (spec != null) spec.acceptConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
		}
		level = new World(this, SAVES.getOrDefault(dir, Map.of()));
	}

	public boolean isSameThread() { return Thread.currentThread() == thread; }
	public void stop() { SAVES.put(dir, level.save()); }
}
