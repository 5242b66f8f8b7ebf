// Stand-in for CC.
package dan200.computercraft.api.filesystem;

import java.io.*;
import java.nio.channels.*;
import java.nio.file.*;
import java.util.*;

/**
 * Lacks CC:Tweaked's makeDirectory, delete and rename.
 */
public interface WritableMount extends Mount {
	SeekableByteChannel openFile(String path, Set<OpenOption> options) throws IOException;
	long getRemainingSpace() throws IOException;
	long getCapacity();
}
