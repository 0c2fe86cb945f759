package lorviDex.web;

/** An HTTP request handed to a controller method; the server binds its parameters and body. */
public class Request {
	public Response respond() { return new Response(); }
}
