package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the licence backend that BackendClient and LicenseRenewer talk to: an HTTP server
 * on 127.0.0.1, port 8471 or the first argument, that refuses every request with 403, so it
 * renews, deactivates and issues nothing.
 */
public final class LicenseServer {
	public final HttpServer server;

	public LicenseServer (int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
		});
		server.start();
	}

	public static void main (String[] args) throws IOException {
		LicenseServer stand = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8471);
		System.out.println("Licence server stand-in refusing on 127.0.0.1:" + stand.server.getAddress().getPort());
	}
}
