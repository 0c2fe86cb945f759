package lorviDex.content;

import java.io.InputStream;

/** A response body read from a stream; the server closes it once sent. Its type goes with the response's. */
public final class StreamContent {
	public final InputStream stream;

	public StreamContent(InputStream stream, String type) {
		this.stream = stream;
	}
}
