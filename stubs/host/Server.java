// The host's server: a world folder, the server configs read from it and one level, on the thread that starts it.
package host;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public final class Server extends MinecraftServer {
	private static final Map<Path, Map<BlockPos, World.Saved>> SAVES = new HashMap<>();

	public final Path dir;
	public final World level;
	private final Thread thread = Thread.currentThread();

	public Server(Path dir) {
		this.dir = dir;
		for (ModContainer mod : Loader.MODS) {
			Path file = dir.resolve("serverconfig/" + mod.getModId() + "-server.toml");
			var spec = mod.configs.get(ModConfig.Type.SERVER);
			if (spec != null) spec.acceptConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
		}
		level = new World(this, SAVES.getOrDefault(dir, Map.of()));
	}

	@Override public boolean isSameThread() { return Thread.currentThread() == thread; }
	public void stop() { SAVES.put(dir, level.save()); }
}
