// The host's CC mounts: a folder, read-only or writable within a capacity.
package host;

import dan200.computercraft.api.filesystem.*;
import java.io.*;
import java.lang.reflect.*;
import java.nio.*;
import java.nio.channels.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class FileMount implements Mount {
	protected final Path root;
	public FileMount(Path root) { this.root = root; }
	public SeekableByteChannel openForRead(String path) throws IOException { return Files.newByteChannel(root.resolve(path)); }

	public void list(String path, List<String> contents) throws IOException {
		// A path that is not a folder lists nothing here, whereas ComputerCraft's mount throws a
		// "Not a directory" error.
		if (!Files.isDirectory(root.resolve(path))) return;
		try (Stream<Path> files = Files.list(root.resolve(path))) {
			files.forEach(file -> contents.add(file.getFileName().toString()));
		}
	}

	public static final class Writable extends FileMount implements WritableMount {
		private final long capacity;

		public Writable(Path root, long capacity) { super(root); this.capacity = capacity; }
		public long getCapacity() { return capacity; }

		/**
		 * Counts only the raw bytes of files, whereas ComputerCraft's writable mount charges at
		 * least 500 bytes for each file and folder.
		 */
		public long getRemainingSpace() throws IOException {
			if (!Files.exists(root)) return capacity;
			try (Stream<Path> files = Files.walk(root)) {
				return capacity - files.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
			}
		}

		public SeekableByteChannel openFile(String path, Set<OpenOption> options) throws IOException {
			Files.createDirectories(root.resolve(path).getParent());
			FileChannel channel = FileChannel.open(root.resolve(path), options);
			return (SeekableByteChannel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ SeekableByteChannel.class }, (proxy, method, args) -> {
				if (method.getName().equals("write") && ((ByteBuffer) args[0]).remaining() > getRemainingSpace()) throw new IOException("Out of space");
				try {
					return method.invoke(channel, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
		}
	}
}
