package lorviDex.meter;

/**
 * Walks the console's tree while a connection's first walk runs: it hears each parameter's path
 * and each node seen, and may query the nodes it wants to go into.
 */
public interface NodeHandler {
	
	void onPath(String path);
	
	void onNode(ParameterTree.Node node);
}
