// Stand-in for the outside WebSocket server library's answer, which cannot be had: a message the
// server sends, written by WsConnection.sendResponse.
package org.devcore.protocols.web.ws;

public class WsResponsePacket extends WsPacket {
}
