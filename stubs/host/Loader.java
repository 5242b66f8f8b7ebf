// The host's mod loader: loads the mod as NeoForge 21.1 does.
package host;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;

public class Loader {
	public static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
	public static final List<ModContainer> MODS = new ArrayList<>();
	private static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
	private static Dist loaded;

	/** Loads the mods once per JVM, as the given side: the registries are global. */
	public static synchronized void load(Dist side) throws Exception {
		if (loaded != null) return;
		loaded = side;
		URL toml = Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
		Path root = Path.of(toml.toURI()).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace('/', '.');
				classes.add(Class.forName(name.substring(0, name.length() - 6), false, Loader.class.getClassLoader()));
			}
		}
		// No common or client configs are loaded here, although NeoForge loads them while it loads
		// the mods.
		for (Config mod : new TomlParser().parse(toml.openStream()).<List<Config>>get("mods")) {
			ModContainer container = new ModContainer(mod.get("modId"));
			MODS.add(container);
			for (Class<?> type : classes) {
				if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(container.getModId())) {
					// Only an (IEventBus, ModContainer) constructor is accepted, whereas NeoForge
					// also accepts other parameter lists, such as none or one with Dist.
					type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
				}
			}
			for (Class<?> type : classes) {
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				if (subscriber != null && subscriber.modid().equals(container.getModId()) && List.of(subscriber.value()).contains(side)) subscribe(type);
			}
		}
		ComputerCraft.register();
		List.of(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK), new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM),
				new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE), new RegisterEvent(Registries.MENU, BuiltInRegistries.MENU),
				new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB), new RegisterCapabilitiesEvent()).forEach(MOD_BUS::post);
		if (side == Dist.CLIENT) MOD_BUS.post(new RegisterMenuScreensEvent(SCREENS));
	}

	/** Each static @SubscribeEvent method listens on the bus its event belongs to. */
	private static void subscribe(Class<?> subscriber) {
		for (Method method : subscriber.getDeclaredMethods()) {
			if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
			Class type = method.getParameterTypes()[0];
			(IModBusEvent.class.isAssignableFrom(type) ? MOD_BUS : NeoForge.EVENT_BUS).addListener(type, (Consumer<Event>) event -> {
				try {
					method.invoke(null, event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}

	/** On the client: the menu type's own menu, in the screen registered for it. */
	public static <T extends AbstractContainerMenu> AbstractContainerScreen<T> openScreen(MenuType<T> type, int containerId, Inventory inventory, Component title) {
		return ((MenuScreens.ScreenConstructor<T, ?>) SCREENS.get(type)).create(type.create(containerId, inventory), inventory, title);
	}
}
