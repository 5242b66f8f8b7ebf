// The host's CC computer: mounts, events, a computer thread, Lua calls and files.
package host;

import dan200.computercraft.api.filesystem.*;
import dan200.computercraft.api.lua.*;
import dan200.computercraft.api.peripheral.*;
import java.io.*;
import java.lang.reflect.*;
import java.nio.*;
import java.nio.channels.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public class Computer implements IComputerAccess {
	public final Map<String, Mount> mounts = new ConcurrentHashMap<>();
	/** Each queued event as its name and arguments, separated by spaces. */
	public final List<String> events = new CopyOnWriteArrayList<>();
	private String side = "";
	private IPeripheral peripheral;

	/** The peripheral on one side of a computer at pos. */
	public IPeripheral find(Level level, BlockPos pos, Direction side) {
		this.side = side.getSerializedName();
		return level.getCapability(PeripheralCapability.get(), pos.relative(side), side.getOpposite());
	}

	public void attach(IPeripheral peripheral) throws Exception {
		this.peripheral = peripheral;
		onThread(() -> { peripheral.attach(this); return null; });
	}

	public void detach() throws Exception { onThread(() -> { peripheral.detach(this); return null; }); }

	/** Calls a @LuaFunction by name as CC does; a LuaException is thrown as it is. */
	public Object[] call(String name, Object... args) throws Exception {
		Method method = Arrays.stream(peripheral.getClass().getMethods())
				.filter(m -> m.getName().equals(name) && m.isAnnotationPresent(LuaFunction.class)).findFirst().orElseThrow();
		Object[] params = new Object[method.getParameterCount()];
		for (int i = 0, arg = 0; i < params.length; i++) {
			Class<?> type = method.getParameterTypes()[i];
			Object value = type == IComputerAccess.class || arg >= args.length ? null : args[arg++];
			params[i] = type == IComputerAccess.class ? this : type == Optional.class ? Optional.ofNullable(value) : value;
		}
		Callable<Object> invoke = () -> method.invoke(peripheral, params);
		// CC:Tweaked runs a mainThread function on the server thread during a tick and other
		// functions on its computer thread; here a mainThread function runs at once on the calling
		// thread, and any other runs on a new thread per call while the caller waits.
		Object result = method.getAnnotation(LuaFunction.class).mainThread() ? unwrap(invoke) : onThread(invoke);
		if (result instanceof Object[] values) return values;
		return method.getReturnType() == void.class || method.getReturnType() == Object[].class ? new Object[0] : new Object[]{ result };
	}

	private static <T> T onThread(Callable<T> task) throws Exception {
		FutureTask<T> run = new FutureTask<>(task);
		new Thread(run, "Computer").start();
		return unwrap(run::get);
	}

	private static <T> T unwrap(Callable<T> task) throws Exception {
		try {
			return task.call();
		} catch (InvocationTargetException | ExecutionException e) {
			Throwable cause = e.getCause();
			while (cause instanceof InvocationTargetException || cause instanceof ExecutionException) cause = cause.getCause();
			throw cause instanceof Exception exception ? exception : e;
		}
	}

	public List<String> list(String path) throws IOException {
		List<String> names = new ArrayList<>();
		mountOf(path).list(inside(path), names);
		Collections.sort(names);
		return names;
	}

	public String read(String path) throws IOException {
		try (SeekableByteChannel channel = mountOf(path).openForRead(inside(path))) {
			return new String(Channels.newInputStream(channel).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public void write(String path, String text) throws IOException {
		if (!(mountOf(path) instanceof WritableMount mount)) throw new IOException("/" + path + ": Access denied");
		Set<OpenOption> options = Set.of(StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
		try (SeekableByteChannel channel = mount.openFile(inside(path), options)) {
			channel.write(ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)));
		}
	}

	private Mount mountOf(String path) { return Objects.requireNonNull(mounts.get(path.split("/", 2)[0]), path); }
	private static String inside(String path) { return path.contains("/") ? path.substring(path.indexOf('/') + 1) : ""; }
	public String mount(String desiredLocation, Mount mount) { return mounts.putIfAbsent(desiredLocation, mount) == null ? desiredLocation : null; }
	public String mountWritable(String desiredLocation, WritableMount mount) { return mount(desiredLocation, mount); }
	public void unmount(String location) { if (location != null) mounts.remove(location); }
	public void queueEvent(String event, Object... arguments) { events.add(event + " " + String.join(" ", Arrays.stream(arguments).map(String::valueOf).toList())); }
	public String getAttachmentName() { return side; }
}
