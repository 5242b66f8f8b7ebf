// Stand-in for CC.
package dan200.computercraft.api.peripheral;

import dan200.computercraft.api.filesystem.*;

/**
 * Lacks getID and other members of CC:Tweaked's interface.
 */
public interface IComputerAccess {
	String mount(String desiredLocation, Mount mount);
	String mountWritable(String desiredLocation, WritableMount mount);
	void unmount(String location);
	void queueEvent(String event, Object... arguments);
	String getAttachmentName();
}
