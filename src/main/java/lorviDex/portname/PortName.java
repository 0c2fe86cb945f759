package lorviDex.portname;

/** Something that a routing list shows by name. */
public interface PortName {
	String getName();

	record Literal(String name) implements PortName {
		public String getName() { return name; }
	}
}
