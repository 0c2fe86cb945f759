package lorviDex.api;

import lorviDex.apidoc.ApiParam;
import lorviDex.app.AppContext;
import lorviDex.app.DataModel;
import lorviDex.connection.SectionBuilder;
import lorviDex.error.ApiException;
import lorviDex.errors.HttpError;
import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonObject;
import lorviDex.logging.LogDispatcher;
import lorviDex.mixer.MixerInfo;
import lorviDex.rest.Param;
import lorviDex.rpc.ApiRequest;
import lorviDex.rpc.AsyncRequest;
import lorviDex.session.ConsoleHandler;
import lorviDex.session.Session;
import lorviDex.state.StateChangeEvent;
import lorviDex.state.StateListener;
import lorviDex.wsclient.WsClientConnection;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.devcore.protocols.web.ws.WsConnection;
import org.devcore.protocols.web.ws.WsResponsePacket;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

/**
 * The API: HTTP and WebSocket on one port of 127.0.0.1, served by Jetty. A WebSocket upgrade on any
 * path makes a client whose mirror serves the session's console and whose JSON frames reach its
 * subscriptions; each new app state goes to every client as "/app/state" through an AppStateBridge.
 * Other requests go to handleHttp, which routes them to the registered controllers.
 */
public class ApiServer implements StateListener, ConsoleHandler {
	public final Session session;
	/** The controllers whose routes handleHttp serves, in the order registered. */
	public final List<Object> controllers = new CopyOnWriteArrayList<>();
	private final Map<WsConnection, WsClientConnection> clients = new ConcurrentHashMap<>();
	/** Makes each state of the session the "/app/state" that clients get, and hands a new console to consoleChanged. */
	public final AppStateBridge appState;
	/** The console's curves, as every mirror client's table packets carry them. */
	private final SectionBuilder scope = new SectionBuilder();
	private final Server server = new Server();
	private final ServerConnector connector = new ServerConnector(server);

	public ApiServer (Session session) {
		this.session = session;
		// a data model only lends the bridge the executor it builds the state on, the same for all
		appState = new AppStateBridge(new DataModel(), this);
		appState.state.addListener((state, by) -> {
			WsResponsePacket packet = new WsResponsePacket();
			packet.path = "/app/state";
			packet.body = state;
			try {
				for (WsClientConnection client : clients.values()) client.sendData(JsonMapper.write(packet));
			}
			catch (JsonException e) {
				LogDispatcher.error("ApiServer", "Could not send state: " + e.getMessage());
			}
		});
		onEvent(new StateChangeEvent(session.bridge.state), this);
		session.bridge.listeners.add(this);
		session.bridge.listeners.add(appState);
		for (Object c : new Object[] {new DataApi(), new ChannelSelectionController(), new SceneController(),
				new CrashTestApi(), new StaticFileHandler()}) register(c);
	}

	/** Adds a controller; a BaseController gets the session to serve. */
	public void register (Object controller) {
		if (controller instanceof BaseController) ((BaseController) controller).serve(session);
		controllers.add(controller);
	}

	/** Listens on the port; 0 takes a free one, which getPort then tells. */
	public void start (int port) throws Exception {
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		WebSocketUpgradeHandler ws = WebSocketUpgradeHandler.from(server,
				container -> container.addMapping("/*", (request, response, callback) -> new Endpoint()));
		ws.setHandler(new Handler.Abstract() {
			@Override
			public boolean handle (Request request, Response response, Callback callback) throws Exception {
				return handleHttp(request, response, callback);
			}
		});
		server.setHandler(ws);
		server.start();
	}

	public int getPort () { return connector.getLocalPort(); }

	public void stop () throws Exception { server.stop(); }

	/**
	 * The routes: method, path and the controller method that serves it. A "{name}" ending stands for
	 * the rest of the path, handed to the parameter of that name; other named parameters come from the
	 * query, and any other one is the JSON body. The first route that matches serves.
	 */
	private static final String[] ROUTES = {
			"GET /console/data/categories getDataCategories", "GET /console/information getConsoleInformation",
			"GET /console/data/sendTargets getSendTargets", "GET /console/data/paths getDataPaths",
			"GET /console/data/definitions/{path} getDataDefinitions",
			"GET /console/data/definitions2/{path} getDataDefinitionsV2", "GET /console/data/get/{path} getValue",
			"POST /console/data/set/{path} setValue", "GET /console/channel/selected getSelectedChannel",
			"POST /console/channel/select/{nameOrIndex} selectChannel", "GET /console/scene/scopes listScopes",
			"GET /console/scene getScene", "POST /console/scene/recall recallScene",
			"GET /console/scene/recall/errors getRecallErrors", "POST /console/preset getPreset",
			"POST /console/preset/recall recallPreset", "GET /app/crashtest crashTest", "GET {any} serveStaticFile"};

	/** Answers one HTTP request (not an upgrade); returns whether it was handled. */
	protected boolean handleHttp (Request request, Response response, Callback callback) throws Exception {
		Map<String, String> query = new HashMap<>();
		for (Fields.Field f : Request.extractQueryParameters(request)) query.put(f.getName(), f.getValue());
		lorviDex.web.Response r = route(request.getMethod(), request.getHttpURI().getDecodedPath(), query,
				Content.Source.asString(request, StandardCharsets.UTF_8));
		byte[] body;
		try {
			body = r.content != null ? r.content.stream.readAllBytes()
					: r.json == null ? new byte[0] : new JsonContext().encode(JsonMapper.write(r.json)).getBytes(StandardCharsets.UTF_8);
		}
		catch (IOException | JsonException e) {
			r = error(500, e.getMessage());
			body = new JsonContext().encode(JsonMapper.write(r.json)).getBytes(StandardCharsets.UTF_8);
		}
		finally {
			if (r.content != null) r.content.stream.close();
		}
		response.setStatus(r.status);
		response.getHeaders().put(HttpHeader.CONTENT_TYPE, r.type);
		response.write(true, ByteBuffer.wrap(body), callback);
		return true;
	}

	/** Calls the route's controller method; whatever it throws becomes an error answer with its message. */
	public lorviDex.web.Response route (String method, String path, Map<String, String> query, String body) {
		try {
			for (String route : ROUTES) {
				String[] p = route.split(" ");
				int brace = p[1].indexOf('{');
				String prefix = brace < 0 ? p[1] : p[1].substring(0, brace);
				if (!p[0].equals(method) || (brace < 0 ? !path.equals(prefix) : !path.startsWith(prefix))) continue;
				return call(p[2], brace < 0 ? null : p[1].substring(brace + 1, p[1].length() - 1),
						path.substring(prefix.length()), query, body);
			}
			throw new HttpError("Path not found: " + path);
		}
		catch (ApiException e) {
			return error(400, e.getMessage());
		}
		catch (HttpError e) {
			return error(404, e.getMessage());
		}
		catch (Exception e) {
			LogDispatcher.error("ApiServer", method + " " + path + " failed: " + e);
			return error(500, e.getMessage());
		}
	}

	private lorviDex.web.Response call (String name, String tailName, String tail, Map<String, String> query, String body)
			throws Exception {
		for (Object c : controllers) for (Method m : c.getClass().getDeclaredMethods()) {
			if (!m.getName().equals(name)) continue;
			Object[] args = new Object[m.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				Class<?> type = m.getParameterTypes()[i];
				String param = null;
				for (Annotation a : m.getParameterAnnotations()[i]) {
					if (a instanceof Param) param = ((Param) a).name();
					if (a instanceof ApiParam) param = ((ApiParam) a).name();
				}
				if (type == ApiRequest.class) args[i] = "true".equals(query.get("async")) ? new AsyncRequest() : new ApiRequest();
				else if (type == lorviDex.web.Request.class) args[i] = new lorviDex.web.Request();
				else if (param != null) args[i] = param.equals(tailName) ? tail : query.get(param);
				else try {
					args[i] = JsonMapper.read(type.getConstructor().newInstance(),
							body.isBlank() ? new JsonObject() : new JsonContext().parse(body), false);
				}
				catch (IOException | JsonException e) {
					throw new ApiException("Invalid body: " + e.getMessage());
				}
			}
			m.setAccessible(true);
			try {
				return (lorviDex.web.Response) m.invoke(c, args);
			}
			catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		throw new HttpError("Path not found");
	}

	private static lorviDex.web.Response error (int status, String message) {
		lorviDex.web.Response r = new lorviDex.web.Response().json(new ApiException.Body(message));
		r.status = status;
		return r;
	}

	/** Drops a WebSocket client: its mirror and subscriptions end, and the connection closes. */
	public void disconnect (WsConnection connection) {
		WsClientConnection client = clients.remove(connection);
		if (client == null) return;
		session.bridge.listeners.remove(client.mirror);
		client.disconnect();
		connection.close();
	}

	/** Tells the bridge the kind of console the session holds now (null: none). */
	@Override
	public void onEvent (StateChangeEvent event, Object value) {
		MixerInfo info = session.getMixerInfo();
		appState.console.set(info == null ? null : info.model);
	}

	/** A new console: the mirror clients' curves become its own. */
	@Override
	public void consoleChanged (Object console) {
		AppContext<?> mixer = session.mixer;
		if (mixer != null) scope.populate(mixer);
	}

	/** One WebSocket client: mirror packets go to its reader, JSON frames to its subscriptions. Public, as Jetty calls it. */
	public final class Endpoint implements org.eclipse.jetty.websocket.api.Session.Listener.AutoDemanding {
		private WsConnection connection;
		private WsClientConnection client;

		@Override
		public void onWebSocketOpen (org.eclipse.jetty.websocket.api.Session socket) {
			connection = new WsConnection(socket);
			client = new WsClientConnection(connection, ApiServer.this);
			client.mirror.session = session;
			client.mirror.scope = scope;
			client.subscriptionHandler.api = ApiServer.this;
			clients.put(connection, client);
			session.bridge.listeners.add(client.mirror);
			// the state the client joins in
			client.mirror.onEvent(new StateChangeEvent(session.bridge.state), ApiServer.this);
		}

		@Override
		public void onWebSocketText (String text) {
			if (!client.codec.accepts(text)) {
				client.subscriptionHandler.handle(text);
				return;
			}
			byte[] bytes = client.codec.decode(text);
			client.reader.feed(bytes, 0, bytes.length);
		}

		@Override
		public void onWebSocketClose (int code, String reason) { disconnect(connection); }
	}
}
