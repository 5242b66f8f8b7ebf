// Stand-in for CC.
package dan200.computercraft.api.peripheral;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.capabilities.*;

public class PeripheralCapability {
	private static final BlockCapability<IPeripheral, Direction> CAPABILITY =
			BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("computercraft", "peripheral"), IPeripheral.class);
	public static BlockCapability<IPeripheral, Direction> get() { return CAPABILITY; }
}
