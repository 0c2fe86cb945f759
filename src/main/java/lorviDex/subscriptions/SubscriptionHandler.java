package lorviDex.subscriptions;

import lorviDex.api.ApiServer;
import lorviDex.app.AppContext;
import lorviDex.control.ControlSpec;
import lorviDex.error.ApiException;
import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonObject;
import lorviDex.logging.LogDispatcher;
import lorviDex.parameter.ParameterListener;
import lorviDex.sending.ValueSender;
import lorviDex.tree.DataNode;
import lorviDex.web.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.devcore.app.api.dto.console.ValueDto;
import org.devcore.protocols.web.ws.WsPacket;
import org.devcore.protocols.web.ws.WsResponsePacket;

/**
 * The values one API client subscribed to over WebSocket. Its JSON text frames ({"path", "body"}) go
 * through the API's own routes: a read of "/console/data/get/<path>" answers through the sender and
 * subscribes, so each later change is sent the same way; a write to "/console/data/set/<path>" sets
 * the value. Errors, and any other path, answer with the API's error body.
 */
public final class SubscriptionHandler {
	static final String GET = "/console/data/get/", SET = "/console/data/set/";
	/** The API whose routes serve the frames. */
	public ApiServer api;
	private final ValueSender sender;
	/** By the path read (with its query): the value and the listener that sends its changes. */
	private final Map<String, Subscription> subscriptions = new HashMap<>();

	private record Subscription(ControlSpec<?> value, ParameterListener listener) { }

	public SubscriptionHandler (ValueSender sender) { this.sender = sender; }

	public void handle (String text) {
		WsPacket packet;
		try {
			packet = JsonMapper.read(new WsPacket(), new JsonContext().parse(text), false);
		}
		catch (IOException | JsonException e) {
			answer(null, new ApiException.Body("Invalid JSON: " + e.getMessage()));
			return;
		}
		String path = String.valueOf(packet.path);
		int q = path.indexOf('?');
		Map<String, String> query = new HashMap<>();
		if (q >= 0) for (String p : path.substring(q + 1).split("&")) {
			String[] pair = p.split("=", 2);
			query.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		String route = q < 0 ? path : path.substring(0, q);
		if (route.startsWith(GET)) {
			// subscribed before the read, so that no change between the two goes unsent
			subscribe(path, route, query);
			if (!read(path, route, query)) unsubscribe(path);
		}
		else if (route.startsWith(SET)) {
			// a write answers only when it fails: a subscription tells the value taken
			Response r = api.route("POST", route, query, packet.body instanceof JsonObject ? new JsonContext().encode((JsonObject) packet.body) : "");
			if (r.status != 200) answer(path, r.json);
		}
		else answer(path, new ApiException.Body("Path not found: " + path));
	}

	/** Answers the read through the sender; returns whether the value was read. */
	private boolean read (String path, String route, Map<String, String> query) {
		Response r = api.route("GET", route, query, "");
		if (r.status != 200) {
			answer(path, r.json);
			return false;
		}
		ValueDto value = (ValueDto) r.json;
		sender.sendValue(route.substring(GET.length()), value.format, value.value);
		return true;
	}

	private synchronized void subscribe (String path, String route, Map<String, String> query) {
		AppContext<?> console = api.session.mixer;
		DataNode node = console == null ? null : DataNode.of(console.getSources()).find(route.substring(GET.length()));
		if (subscriptions.containsKey(path) || node == null || node.value() == null) return;
		ParameterListener listener = (value, by) -> read(path, route, query);
		node.value().addListener(listener);
		subscriptions.put(path, new Subscription(node.value(), listener));
	}

	private void answer (String path, Object body) {
		WsResponsePacket packet = new WsResponsePacket();
		packet.path = path;
		packet.body = body;
		try {
			sender.sendData(JsonMapper.write(packet));
		}
		catch (JsonException e) {
			LogDispatcher.error("SubscriptionHandler", "Could not answer: " + e.getMessage());
		}
	}

	private synchronized void unsubscribe (String path) {
		Subscription s = subscriptions.remove(path);
		if (s != null) s.value.removeListener(s.listener);
	}

	/** Stops sending the client's values. */
	public synchronized void close () {
		for (String path : new ArrayList<>(subscriptions.keySet())) unsubscribe(path);
	}
}
