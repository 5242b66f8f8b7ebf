// Stand-in for CC.
package dan200.computercraft.api.filesystem;

import java.io.*;
import java.nio.channels.*;
import java.util.*;

/**
 * Only listing and reading, fewer methods than CC:Tweaked's Mount.
 */
public interface Mount {
	void list(String path, List<String> contents) throws IOException;
	SeekableByteChannel openForRead(String path) throws IOException;
}
