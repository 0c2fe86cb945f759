package lorviDex.meter;

import lorviDex.app.AppContext;
import lorviDex.channel.StreamChannel;
import lorviDex.control.ControlSpec;
import lorviDex.glow.GlowMessage;
import lorviDex.json.JsonException;
import lorviDex.session.SessionContext;
import lorviDex.metering.MeterControl;
import lorviDex.parameter.ParameterListener;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Joins a connection's tree to a console model's values of the same paths. The first walk asks
 * for every node; once each request is answered it ends the walk and reads the nodes that hold the
 * model's values. From then on the console's values set the model's, and the model's set the
 * console's. Meter packets go to the model's analyser, which reads them into the channels' levels;
 * the console sends them once a page asks for meters.
 */
public final class DeviceLink implements NodeHandler, MeterListener {
	
	private final MeterConnection connection;
	private final AppContext<?> model;
	private final Map<String, ControlSpec<?>> values;
	private final Set<String> queried = ConcurrentHashMap.newKeySet(), bound = ConcurrentHashMap.newKeySet(),
		parents = ConcurrentHashMap.newKeySet();
	/** Requests of the first walk not yet answered; the console answers each with one frame. */
	private final AtomicInteger open = new AtomicInteger();
	private final MeterParser meters;
	
	public DeviceLink(final MeterConnection connection, final AppContext<?> model) {
		this.connection = connection;
		this.model = model;
		this.values = model.sourceTable().getValues();
		connection.handler = this;
		connection.listener = this;
		this.meters = model.rta instanceof MeterParser ? (MeterParser) model.rta : new NullMeterParser();
		// The console streams meters to whoever pinged its meter port in the last 5 s: the pings
		// go while a page asks for channel meters or the RTA.
		final MeterControl asked = model.getConnection().getMeterControl();
		final int interval = connection.dispatcher.interval;
		final ParameterListener ask = (value, source) -> {
			final boolean was = connection.dispatcher.interval > 0;
			connection.dispatcher.interval = asked.channelMeters.get() || asked.rta.get() ? interval : 0;
			// Unpinged, the console sends nothing that would wake the channel's reader to ping.
			if (!was && connection.dispatcher.interval > 0) {
				connection.dispatcher.send(new byte[0]);
			}
		};
		connection.dispatcher.interval = 0;
		asked.channelMeters.addListener(ask);
		asked.rta.addListener(ask);
		ask.dataChanged(null, null);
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
			// The console named its product in its identity node during the walk.
			this.model.dataModel.typeName = this.connection.productName;
			StreamChannel.state = 1;
			for (final String parent : this.parents) {
				this.connection.queryPath(this.connection.tree.pathOf(parent));
			}
		}
	}
	
	/** Hands the end of the link on to whoever the model's connection tells. */
	@Override
	public void onDisconnected() {
		final SessionContext.Listener listener = this.model.getConnection().listener;
		if (listener != null) {
			listener.onDisconnected("Connection lost", true);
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
	public void onPacket(final byte[] data, final int length) {
		this.meters.parse(Arrays.copyOf(data, length));
	}
}
