package lorviDex.web;

import lorviDex.content.StreamContent;

/** What a controller answers: a status, a body type and either an object to send as JSON or a stream. */
public class Response {
	public int status = 200;
	public String type = "application/json";
	/** Written through JsonMapper; null sends an empty body. */
	public Object json;
	public StreamContent content;

	public Response type(String type) {
		this.type = type;
		return this;
	}

	public Response json(Object body) {
		this.json = body;
		return this;
	}

	public void body(StreamContent content) { this.content = content; }
}
