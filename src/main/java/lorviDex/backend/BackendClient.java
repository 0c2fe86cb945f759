/*
 * Sends one request per call. The body object is mapped to JSON and written as UTF-8, and a 200
 * answer is parsed and mapped onto a fresh instance of the wanted class. JSON and reflection
 * failures also reach the caller as IOException.
 */
package lorviDex.backend;

import lorviDex.json.JsonContext;
import lorviDex.json.JsonException;
import lorviDex.json.JsonMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the licence backend and reads its JSON answer. Its address is the setting
 * backend.url (a system property), this machine by default.
 */
public final class BackendClient {
	public final String url;
	private final JsonContext json = new JsonContext();

	public BackendClient () { this(System.getProperty("backend.url", "http://127.0.0.1:8471")); }

	public BackendClient (String url) { this.url = url; }

	/** Any answer but 200 is thrown as an IOException. */
	public <T> T post (String path, Object body, Class<T> type) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) URI.create(url + path).toURL().openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		// Allows five seconds to connect and ten to read, so a silent backend cannot hold the
		// caller indefinitely.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		try {
			try (OutputStream out = connection.getOutputStream()) {
				out.write(json.encode(JsonMapper.write(body)).getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			if (code != 200) throw new IOException("Backend answered " + code);
			try (InputStream in = connection.getInputStream()) {
				// The answer type needs a no-argument constructor; JsonMapper.read fills the new
				// instance from the parsed JSON.
				T result = type.getDeclaredConstructor().newInstance();
				return JsonMapper.read(result, json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)), false);
			}
		} catch (JsonException | ReflectiveOperationException e) {
			throw new IOException(e);
		} finally {
			// Runs on success and on failure alike, so the connection is always released.
			connection.disconnect();
		}
	}
}
