// Stand-in for CC:Tweaked's ComputerCraftAPI: folders in the world save.
package dan200.computercraft.api;

import dan200.computercraft.api.filesystem.*;
import host.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import net.minecraft.server.*;

public class ComputerCraftAPI {
	/**
	 * Unlike CC:Tweaked, which creates the numbered folder, this only stores the last number
	 * handed out.
	 */
	public static synchronized int createUniqueNumberedSaveDir(MinecraftServer server, String parentSubPath) {
		Path last = ((Server) server).dir.resolve("computercraft/ids/" + parentSubPath.replace('/', '.'));
		try {
			int id = Files.exists(last) ? Integer.parseInt(Files.readString(last)) + 1 : 0;
			Files.createDirectories(last.getParent());
			Files.writeString(last, Integer.toString(id));
			return id;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static WritableMount createSaveDirMount(MinecraftServer server, String subPath, long capacity) {
		return new FileMount.Writable(((Server) server).dir.resolve(subPath), capacity);
	}

	public static Mount createResourceMount(MinecraftServer server, String domain, String subPath) {
		URL url = ComputerCraftAPI.class.getClassLoader().getResource("data/" + domain + "/" + subPath);
		return url == null ? null : new FileMount(Path.of(URI.create(url.toString())));
	}
}
