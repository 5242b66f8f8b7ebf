// Stand-in for CC:Tweaked's Mount.
package dan200.computercraft.api.filesystem;

import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.util.List;

public interface Mount {
	void list(String path, List<String> contents) throws IOException;

	SeekableByteChannel openForRead(String path) throws IOException;
}
