package lorviDex.routingmodel;

/** A change of a routing parameter, as a routing provider is told of it. */
public class ParameterEvent {
	public final String path;

	public ParameterEvent(String path) { this.path = path; }
}
