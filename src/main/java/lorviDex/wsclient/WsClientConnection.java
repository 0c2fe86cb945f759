/*
 * Wraps one websocket connection for the API server. Outgoing packets are encoded and sent as
 * text, value updates go out as response packets, and incoming data goes through a PacketReader
 * that hands packets to the MirrorHandler. A send that fails on a closed channel makes the server
 * drop the connection; any other send failure is only logged.
 */
package lorviDex.wsclient;

import lorviDex.api.ApiServer;
import lorviDex.buffer.GrowableBuffer;
import lorviDex.remote.MessageCodec;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.logging.LogDispatcher;
import lorviDex.packet.Packet;
import lorviDex.packet.PacketReader;
import lorviDex.sending.ValueSender;
import lorviDex.subscriptions.SubscriptionHandler;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;

import org.devcore.app.api.dto.console.ValueDto;
import org.devcore.protocols.web.ws.WsConnection;
import org.devcore.protocols.web.ws.WsResponsePacket;

public final class WsClientConnection implements ValueSender {
	public final PacketReader reader;
	public final MessageCodec codec;
	
	public MirrorHandler mirror;
	public SubscriptionHandler subscriptionHandler;
	
	final ApiServer controller;
	final WsConnection connection;
	
	public WsClientConnection (
			WsConnection connection, ApiServer controller) {
		this.codec = new MessageCodec.QuotedCodec();
		this.reader = new PacketReader(new GrowableBuffer(512));
		this.connection = connection;
		this.controller = controller;
		
		this.mirror = new MirrorHandler(this);
		// Decoded packets are delivered to the mirror handler.
		this.reader.packets = this.mirror;
		
		this.subscriptionHandler = new SubscriptionHandler(this);
	}
	
	public final void disconnect() {
		// Each handler is shut down in its own try block, so a failure in one does not skip the
		// other.
		try {
			this.subscriptionHandler.close();
		}
		catch (Throwable e) {
			LogDispatcher.error("WsClientConnection", "Client disconnect "
					+ "subscr handler failed: " + e.getMessage());
		}
		
		try {
			this.mirror.cleanup();
		}
		catch (Throwable e) {
			LogDispatcher.error("WsClientConnection", "Client disconnect "
					+ "mirror handler failed: " + e.getMessage());
		}
	}
	
	public final void sendPacket (final Packet packet) {
		try {
			// The packet's own encoding is passed through the quoted codec to produce the text
			// frame.
			String payload = this.codec.encode(packet.encode());
			this.connection.sendText(payload);
		}
		catch (IOException e) {
			handleSendError(e);
		}
	}
	
	@Override
	public final void sendValue (String path, String type, Object value) {
		WsResponsePacket packet = new WsResponsePacket();
		// String.valueOf turns a null path into "null" instead of throwing.
		packet.path = "/console/data/get/".concat(String.valueOf(path));
		packet.body = new ValueDto(value, type);
		
		try {
			this.connection.sendResponse(packet);
		}
		catch (IOException | JsonException e) {
			handleSendError(e);
		}
	}
	
	@Override
	public final void sendData (JsonObject data) {
		this.connection.sendJson(data);
	}
	
	private void handleSendError (Exception e) {
		// Checks the exception and its direct cause, because the closed-channel error can arrive
		// wrapped.
		if (e instanceof ClosedChannelException ||
				e.getCause() instanceof ClosedChannelException) {
			LogDispatcher.notice("WsClientConnection", "Could not send: " +
					"Connection already closed, force disconnecting");
			controller.disconnect (this.connection);
			return;
		}

		LogDispatcher.error("WsClientConnection", "Could not send: " + e.getMessage());
	}
}
