package lorviDex.error;

/** A request the API can't serve; the server answers it with status 400 and the message. */
public class ApiException extends RuntimeException {
	public ApiException(String message) { super(message); }

	/** The JSON body of an error answer. */
	public static final class Body {
		public String error;

		public Body() { }

		public Body(String error) { this.error = error; }
	}
}
