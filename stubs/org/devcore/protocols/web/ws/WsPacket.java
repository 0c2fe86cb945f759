// Stand-in for the outside WebSocket server library's message, which cannot be had: a JSON text frame
// with the path it is for and its body.
package org.devcore.protocols.web.ws;

public class WsPacket {
	public String path;
	public Object body;
}
