package lorviDex.websocket;

import lorviDex.errors.ConnectionException;
import lorviDex.socket.NotConnectedException;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

/** A WebSocket client whose events go to the subclass; the protocol is Java-WebSocket's. */
public abstract class WsConnection {
	public final WebSocketClient connection;
	private volatile Exception error;

	protected WsConnection (URI server) {
		connection = new WebSocketClient(server) {
			@Override public void onOpen (ServerHandshake handshake) { WsConnection.this.onOpen(); }
			@Override public void onMessage (String message) { onText(message); }
			@Override public void onMessage (ByteBuffer message) { onBinary(message); }
			@Override public void onClose (int code, String reason, boolean remote) { WsConnection.this.onClose(remote); }
			@Override public void onError (Exception e) { error = e; WsConnection.this.onError(); }
		};
	}

	/** Connects, waiting up to 5 s; a refused or failed connect throws with its reason. */
	public void open () throws ConnectionException {
		try {
			if (connection.connectBlocking(5, TimeUnit.SECONDS)) return;
		}
		catch (InterruptedException e) {
			error = e;
		}
		throw new ConnectionException(error == null ? "No answer from " + connection.getURI() : String.valueOf(error.getMessage()));
	}

	public void sendText (String text) throws NotConnectedException {
		try {
			connection.send(text);
		}
		catch (WebsocketNotConnectedException e) {
			throw new NotConnectedException(e);
		}
	}

	public void close () { connection.close(); }

	public abstract void onOpen ();

	public abstract void onBinary (ByteBuffer message);

	public abstract void onText (String message);

	/** remote: the close was sent from the other end (or the network failed), not asked for by close(). */
	public abstract void onClose (boolean remote);

	public abstract void onError ();
}
