/*
 * Mirrors mixer values to one websocket client and carries out that client's requests.
 * handleMessage switches on the packet header type: status query, latency reply, start of the
 * rate-limited table stream, subscribe-and-publish, single value write and command execution.
 * Subscriptions attach listeners to controls and observable lists and send a packet on each
 * change. They are built on the first value request and removed on disconnect or cleanup. A ping
 * timer measures round-trip time and feeds MirrorRateLimiter, which spaces out table sends as
 * latency rises.
 */
package lorviDex.wsclient;

import lorviDex.app.AppContext;
import lorviDex.remote.RemoteStore;
import lorviDex.connection.SectionBuilder;
import lorviDex.control.ChannelControl;
import lorviDex.format.ValueFormatter;
import lorviDex.input.ButtonTimer;
import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import lorviDex.logging.LogDispatcher;
import lorviDex.messaging.MessageListener;
import lorviDex.meta.Author;
import lorviDex.mixer.MixerInfo;
import lorviDex.packet.DataPacket;
import lorviDex.packet.Packet;
import lorviDex.packet.PacketHeader;
import lorviDex.packet.ReservedPacket;
import lorviDex.packet.ServerInfoPacket;
import lorviDex.packet.StringPacket;
import lorviDex.diagnostics.ErrorReporter;
import lorviDex.session.Session;
import lorviDex.sources.SourceTable;
import lorviDex.spec.ValueSpec;
import lorviDex.state.AppState;
import lorviDex.state.LinkStatus;
import lorviDex.state.StateChangeEvent;
import lorviDex.state.StateListener;
import lorviDex.control.ControlSpec;
import lorviDex.value.ListListener;
import lorviDex.value.ObservableList;
import lorviDex.value.ValueListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class MirrorHandler implements MessageListener, StateListener {
	public Session session;
	public SectionBuilder scope;
	
	/**
	 * Encodes JSON payloads for the client; it is given a ValueFormatter for values.
	 */
	JsonContext valueEncoder;
	final WsClientConnection connection;
	final ButtonTimer latencyTimer;
	/**
	 * Guarded by synchronized(this). It is sorted by priority, so channel controls publish in
	 * channel order ahead of all other sources.
	 */
	final List<Subscription> subscriptions;
	final MirrorRateLimiter throttle;
	
	/**
	 * True once subscribeAll has run. clearSubscriptions resets it, so the next value request
	 * rebuilds the set.
	 */
	boolean subscribed;
	/**
	 * nanoTime of the last ping, read again when the type 6 reply arrives.
	 */
	private long lastRequestNanos;
	
	public MirrorHandler (WsClientConnection connection) {
		this.subscriptions = new ArrayList<Subscription>();
		this.valueEncoder = new JsonContext();
		this.subscribed = false;
		this.connection = connection;
		
		this.valueEncoder.formatter = new ValueFormatter();
		
		// Sends packet type 5 and records the send time; the client's
		// type 6 reply is used to measure the latency
		this.latencyTimer = new ButtonTimer(4000);
		this.latencyTimer.listener = () -> {
			ReservedPacket out = new ReservedPacket(new PacketHeader());
			out.header.type = 0x05;
			lastRequestNanos = System.nanoTime();
			connection.sendPacket(out);
		};
		
		this.throttle = new MirrorRateLimiter(this);
	}
	
	/**
	 * Stops the ping timer and the rate limiter's timer, then detaches every subscription
	 * listener.
	 */
	public final void cleanup() {
		LogDispatcher.info("MirrorHandler", "Cleanup");
		
		latencyTimer.stop();
		throttle.timer.stop();
		
		// Remove all subscriptions
		clearSubscriptions();
	}
	
	private void clearSubscriptions() {
		synchronized (this) {
			for (Subscription s : this.subscriptions) {
				s.unsubscribe();
			}
			this.subscriptions.clear();
		}
		// Written after the lock is released; subscribeAll sets it again inside its own lock.
		this.subscribed = false;
	}
	
	private void requireSession() throws JsonException {
		// With no mixer this throws JsonException, which handleMessage swallows without reporting,
		// so the request is simply dropped.
		if (session.mixer == null) {
			throw new JsonException();
		}
	}
		
	private void refreshSubscriptions() {
		synchronized (this) {
			for (Subscription s : this.subscriptions) {
				s.publish();
			}
		}
	}
	
	private void subscribeAll (SourceTable vars) {
		synchronized (this) {
			// The lock is re-entrant. Old listeners are detached before new ones are added, so
			// repeated calls do not register duplicates.
			clearSubscriptions();
			
			for (Map.Entry e : vars.getValues().entrySet()) {
				ValueSubscription s = new ValueSubscription((String) e.getKey(), (ControlSpec) e.getValue());
				this.subscriptions.add(s);
			}
			for (Map.Entry e : vars.getLists().entrySet()) {
				ListSubscription s = new ListSubscription((String) e.getKey(), (ObservableList) e.getValue());
				this.subscriptions.add(s);
			}
			// Collections.sort is stable: channel controls order by channel index, and all
			// Integer.MAX_VALUE entries keep insertion order, values before lists.
			Collections.sort(this.subscriptions);
			
			this.subscribed = true;
		}
	}
	
	@Override
	public final void onEvent(StateChangeEvent event, Object value) {
		// Any link status other than connected stops the table stream, drops the mixer and clears
		// the subscriptions; a later value request subscribes again.
		if (event.state.status != LinkStatus.CONNECTED) {
			this.throttle.timer.stop();
			this.throttle.mixer = null;
			clearSubscriptions();
			return;
		}
		
		// On connect, the limiter gets the session's mixer and uses scope as the table it sends.
		this.throttle.mixer = this.session.mixer;
		this.throttle.pending.table = this.scope;
	}
	@Override
	public final void handleMessage (Object msg) {
		Packet packet = (Packet) msg;
		
		try {
			if (packet.header.type == 0) {
				LogDispatcher.info("MirrorHandler", "Status request");
				
				AppState status = this.session.bridge.state;
				ServerInfoPacket info = new ServerInfoPacket(new PacketHeader());
				// Link status and activity are sent as enum ordinals in the version fields of the
				// info packet.
				info.versionMinor = status.status.ordinal();
				info.versionMajor = status.activity.ordinal();
				
				AppContext<?> app = this.session.mixer;
				
				if (app == null) {
					// Integer.MIN_VALUE in count tells the client that no mixer is loaded.
					info.count = Integer.MIN_VALUE;
				}
				else {
					MixerInfo description = app.getInfo();
					
					info.count = description.model.getId();
					info.title = description.getName();
					Author author = description.author;
					info.author = author == null ? "" : author.getName();
					
					// The full mixer state is JSON-encoded into the note field.
					JsonObject mixed = app.getState().toJson();
					info.note = this.valueEncoder.encode(mixed);
				}
				
				connection.sendPacket(info);
				return;
			}
			else if (packet.header.type == 6) {
				// Round trip in microseconds since the last type 5 ping.
				long delta = TimeUnit.NANOSECONDS.toMicros(
						System.nanoTime() - this.lastRequestNanos);
				// Exponential moving average that gives the new sample 10% weight: starting from
				// 0, a 10000 µs reply gives 1000.
				this.throttle.smoothedLatency = 0.90f * this.throttle.smoothedLatency +
						0.10f * delta;
				
				// Number of limiter ticks per table send: twice the smoothed latency divided by
				// 20000, rounded up. 15000 µs gives ceil(1.5) = 2, so every second tick sends;
				// 1000 µs gives 1.
				this.throttle.skipInterval = (int) Math.ceil(
						2f * this.throttle.smoothedLatency / 20000f);
				return;
			}
			
			if (packet.header.type == 7) {
				this.requireSession();
				// Type 7 starts the periodic table sending.
				this.throttle.timer.start();
				return;
			}
			else if (packet.header.type == 4) {
				this.requireSession();
				LogDispatcher.info("MirrorHandler", "Value request");
				
				// Subscribes only on the first request; later requests only republish current
				// values.
				if (!this.subscribed) {
					LogDispatcher.info("MirrorHandler", "Client subscribed");
					this.subscribeAll(this.session.mixer.getSources());
				}
				
				this.refreshSubscriptions();
				// Pings start only after the client has asked for values.
				this.latencyTimer.start();
				return;
			}
			else if (packet.header.type == 2) {
				this.requireSession();
				StringPacket setPacket = (StringPacket) packet;

				SourceTable table = this.session.mixer.getSources();
				ControlSpec spec = table.getValues().get(setPacket.name);
				
				// Names missing from the source table are ignored.
				if (spec == null) {
					return;
				}
				
				// Passes this handler along with the value. ValueSubscription skips changes whose
				// source is this handler, so the client's own write is not echoed back.
				RemoteStore.setValue(spec, setPacket.value.value, this);
			}
			else if (packet.header.type == 3) {
				DataPacket dataPacket = (DataPacket) packet;
				
				// Only "exec" with at least one entry is handled. The first entry is the action
				// number and the rest are its arguments, so entries [5, "a", 2] call execute(5,
				// ["a", 2]).
				if (!dataPacket.nameHeader.name.equals("exec") ||
						dataPacket.entries.isEmpty()) {
					return;
				}
				
				int action = (Integer) dataPacket.entries.get(0).value;
				Object[] args = new Object[dataPacket.entries.size() - 1];
				
				for (int i = 0; i < args.length; i ++) {
					args[i] = dataPacket.entries.get(i + 1).value;
				}
				
				this.session.mixer.getSources().execute(action, args);
			}
		}
		catch (Exception e) {
			// Header types not matched above fall through and are ignored. JsonException serves as
			// a quiet rejection, as when there is no mixer; every other exception goes to
			// ErrorReporter.
			if (!(e instanceof JsonException)) {
				ErrorReporter.report(e);
			}
		}
	}
	
	/**
	 * Base for one published source. priority orders the subscription list, lowest first, and
	 * defaults to Integer.MAX_VALUE.
	 */
	abstract static class Subscription
	implements Comparable {
		int priority = Integer.MAX_VALUE;
		
		public abstract void publish();
		public abstract void unsubscribe();
		
		@Override
		public int compareTo(Object o) {
			Subscription other = (Subscription) o;
			// Negative when this subscription has the lower priority and so sorts first.
			return this.priority - other.priority;
		}
	}
	
	final class ValueSubscription
	extends Subscription
	implements ValueListener {
		final ControlSpec source;
		final String path;
		
		ValueSubscription (String path, ControlSpec source) {
			this.path = path;
			this.source = source;
			
			ValueSpec spec = source.getSpec();
			// A channel control takes its channel index, so one on channel 2 sorts before one on
			// channel 5; every other source gets Integer.MAX_VALUE.
			this.priority = !(spec instanceof ChannelControl) ? Integer.MAX_VALUE :
					((ChannelControl) spec).getChannel().getIndex();
			
			// The listener is registered in the constructor, so creating a subscription starts
			// updates at once; only unsubscribe stops them.
			source.addListener(this);
		}
		
		@Override
		public final void unsubscribe() {
			this.source.removeListener(this);
		}
		
		@Override
		public final void dataChanged (Object value, Object source) {
			if (source == MirrorHandler.this) {
				return;
			}
			this.publish();
		}
		
		@Override
		public final void publish() {
			StringPacket packet = new StringPacket(new PacketHeader());
			packet.name = this.path;
			
			Object value = this.source.getValue();
			
			// A null value sends nothing.
			if (value == null) {
				return;
			}
			
			packet.setValue(value);
			connection.sendPacket(packet);
		}
	}
	
	final class ListSubscription
	extends Subscription
	implements ListListener {
		final ObservableList source;
		final String path;
		
		public ListSubscription(String path, ObservableList<?> source) {
			this.path = path;
			this.source = source;
			
			source.addListener(this);
		}
		@Override
		public final void unsubscribe() {
			this.source.removeListener(this);
		}
		@Override
		public final void onItemsInserted(
				Object src, ObservableList list, int index, int length) {
			// Kind codes on list packets: 0 is the full list, 1 insert, 2 remove and 3 replace.
			this.publishRange(index, length, (byte) 1);
		}
		@Override
		public final void onItemsReplaced(Object src, Object oldValue,
				ObservableList list, int index, int length) {
			this.publishRange(index, length, (byte) 3);
		}
		@Override
		public final void onItemsRemoved(
				Object src, ObservableList list, int index, int length) {
			// Sends one remove packet per item, highest index first, so applying them in order
			// never shifts an index still to come. Removing 2 items at index 3 sends 4, then 3.
			for (int i = length - 1; i >= 0; i --) {
				DataPacket packet = new DataPacket(new PacketHeader());
				packet.setName(path);
				packet.kind = 2;
				packet.index = index + i;
				connection.sendPacket(packet);
			}
		}
		
		@Override
		public final void publish() {
			DataPacket packet = new DataPacket(new PacketHeader());
			packet.setName(path);
			packet.kind = 0;
			
			JsonValue value;
			
			try {
				// The checked JsonException is wrapped as unchecked because publish cannot declare
				// it.
				value = this.source.getData().toJson();
			}
			catch (JsonException e) {
				throw new RuntimeException(e);
			}
			
			this.sendWithValue(packet, value);
		}
		
		private void publishRange (int index, int length, byte type) {
			DataPacket packet = new DataPacket(new PacketHeader());
			packet.setName(path);
			packet.kind = type;
			packet.index = index;
			
			JsonValue value;
			
			try {
				// Only the changed span [index, index + length) of the current list is sent; an
				// insert at 2 of length 3 sends elements 2 to 4.
				value = this.source.getData().toJson().slice(
						index, index + length);
			}
			catch (JsonException e) {
				throw new RuntimeException(e);
			}
			
			this.sendWithValue(packet, value);
		}
		
		private void sendWithValue (DataPacket packet, JsonValue value) {
			JsonObject wrapper = new JsonObject();
			// The value goes under key "l" in a wrapper object, which is encoded to a string and
			// added as the packet's entry.
			wrapper.put("l", value);
			
			StringPacket.TypedValue typed = new StringPacket.TypedValue(
					valueEncoder.encode(wrapper));
			packet.entries.add(typed);
			
			connection.sendPacket(packet);
		}
	}
}
