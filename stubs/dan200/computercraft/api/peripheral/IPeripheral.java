// Stand-in for CC.
package dan200.computercraft.api.peripheral;

public interface IPeripheral {
	String getType();
	default void attach(IComputerAccess computer) {}
	default void detach(IComputerAccess computer) {}
	default Object getTarget() { return null; }
	boolean equals(IPeripheral other);
}
