package lorviDex.rpc;

import lorviDex.web.Request;

/** A request to an @ApiMethod; it makes its own responses. */
public class ApiRequest extends Request {
	public ApiRequest responses() { return this; }

	public ApiResponse ok(Object body) {
		ApiResponse r = new ApiResponse();
		r.json(body);
		return r;
	}

	/** Answered like a thrown ApiException: status 400 with the message. */
	public ApiResponse error(String message) {
		ApiResponse r = ok(new lorviDex.error.ApiException.Body(message));
		r.status = 400;
		return r;
	}

	public ApiResponse empty() { return new ApiResponse(); }
}
