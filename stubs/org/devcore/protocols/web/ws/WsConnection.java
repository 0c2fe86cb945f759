// Stand-in for the outside WebSocket server library's connection, which cannot be had: one client of
// lorviDex.api.ApiServer, whose protocol is Jetty's WebSocket session.
package org.devcore.protocols.web.ws;

import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;
import lorviDex.json.JsonObject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;

public class WsConnection {
	public final Session session;

	public WsConnection (Session session) { this.session = session; }

	/** Returns once the frame is written; a closed connection throws. */
	public void sendText (String text) throws IOException {
		Callback.Completable done = new Callback.Completable();
		session.sendText(text, done);
		try {
			done.get();
		}
		catch (ExecutionException e) {
			throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
		}
		catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** Sends the packet as JSON: {"path": ..., "body": ...}. */
	public void sendResponse (WsResponsePacket packet) throws IOException, JsonException {
		sendText(new JsonContext().encode(JsonMapper.write(packet)));
	}

	/** Sends without waiting; a closed connection drops it. */
	public void sendJson (JsonObject json) {
		session.sendText(new JsonContext().encode(json), Callback.NOOP);
	}

	public void close () { session.close(); }
}
