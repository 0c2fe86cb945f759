/*
 * Serves bundled web assets from the classpath under /html. It maps the request path to a
 * resource, opens it as a stream and picks a content type from the file extension; a missing
 * resource or an I/O failure becomes an HttpError.
 */
package lorviDex.api;

import lorviDex.content.StreamContent;
import lorviDex.errors.HttpError;
import lorviDex.rest.Param;
import lorviDex.web.Request;
import lorviDex.web.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class StaticFileHandler {
	public final Response serveStaticFile (
			Request request,
			@Param (name = "any") String path) {
		// Refuses any path that contains "..", including names such as "a..b".
		if (path.contains("..")) {
			throw new HttpError("Invalid path: " + path);
		}
		
		if (path.isEmpty() || path.equals("/")) {
			path = "/index.html";
		}
		
		URL resource = ApiServer.class.getResource("/html" + path);
		
		if (resource == null) {
			throw new HttpError("Path not found: " + path);
		}
		
		String mimeType;
		
		// Only .html, .css and .js get their own type; for example, "/logo.png" is sent as
		// text/plain.
		if (path.endsWith(".html")) {
			mimeType = "text/html";
		}
		else if (path.endsWith(".css")) {
			mimeType = "text/css";
		}
		else if (path.endsWith(".js")) {
			mimeType = "text/javascript";
		}
		else {
			mimeType = "text/plain";
		}
		
		try {
			InputStream s = resource.openStream();
			Response response = request.respond().type(mimeType);
			response.body(new StreamContent(s, mimeType));
			return response;
		}
		catch (IOException e) {
			throw new HttpError(e.getMessage());
		}
	}
}
