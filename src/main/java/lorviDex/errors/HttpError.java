package lorviDex.errors;

/** A resource the server can't serve; answered with status 404 and the message. */
public class HttpError extends RuntimeException {
	public HttpError(String message) { super(message); }
}
