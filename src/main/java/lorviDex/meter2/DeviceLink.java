package lorviDex.meter2;

import lorviDex.app.AppContext;
import lorviDex.channel.StreamChannel;
import lorviDex.control.ControlSpec;
import lorviDex.glow.GlowMessage;
import lorviDex.json.JsonException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Joins a connection's tree to a console model's values of the same paths. The first walk asks
 * for every node; once each request is answered it ends the walk and reads the nodes that hold the
 * model's values. From then on the console's values set the model's, and the model's set the
 * console's.
 */
public final class DeviceLink implements NodeHandler, MeterListener {
	
	private final MeterConnection connection;
	private final Map<String, ControlSpec<?>> values;
	private final Set<String> queried = ConcurrentHashMap.newKeySet(), bound = ConcurrentHashMap.newKeySet(),
		parents = ConcurrentHashMap.newKeySet();
	/** Requests of the first walk not yet answered; the console answers each with one frame. */
	private final AtomicInteger open = new AtomicInteger();
	
	public DeviceLink(final MeterConnection connection, final AppContext<?> model) {
		this.connection = connection;
		this.values = model.sourceTable().getValues();
		connection.handler = this;
		connection.listener = this;
	}
	
	public void start() {
		this.open.set(1);
		this.connection.start();
		this.connection.requestVersion();
	}
	
	@Override
	public void onNode(final ParameterTree.Node node) {
		if (this.queried.add(node.path())) {
			if (StreamChannel.state == 0) {
				this.open.incrementAndGet();
			}
			this.connection.queryPath(this.connection.tree.pathOf(node.path()));
		}
	}
	
	@Override
	public void onPath(final String path) {
		final ControlSpec<?> spec = this.values.get(path);
		if (spec == null || !this.bound.add(path)) {
			return;
		}
		this.parents.add(path.substring(0, path.lastIndexOf('/')));
		spec.addListener((value, source) -> {
			if (source != this) {
				try {
					this.connection.setParameter(path, value);
				}
				catch (JsonException e) {}
			}
		});
	}
	
	@Override
	public void onMessage(final GlowMessage message) {
		if (StreamChannel.state != 0) {
			return;
		}
		// The console announces its top-level nodes without a callback.
		for (final ParameterTree.Node node : this.connection.tree.index.pending) {
			this.onNode(node);
		}
		if (this.open.decrementAndGet() == 0) {
			StreamChannel.state = 1;
			for (final String parent : this.parents) {
				this.connection.queryPath(this.connection.tree.pathOf(parent));
			}
		}
	}
	
	@Override
	public void onValue(final String path, final Object value) {
		final ControlSpec<?> spec = this.values.get(path);
		if (spec != null) {
			// The console's integers arrive as Long.
			spec.setValue(spec.get() instanceof Integer && value instanceof Number ? ((Number) value).intValue() : value, this);
		}
	}
	
	@Override
	public void onPacket(final byte[] data, final int length) {}
}
