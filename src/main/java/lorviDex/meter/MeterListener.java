package lorviDex.meter;

import lorviDex.glow.GlowMessage;

/**
 * Hears a running connection: meter packets as they arrive, parameter values and nodes, and each
 * message once all of it has been applied to the tree.
 */
public interface MeterListener {
	
	/** The data array holds length bytes and is reused once this returns. */
	void onPacket(byte[] data, int length);
	
	void onMessage(GlowMessage message);
	
	void onValue(String path, Object value);
	
	void onNode(ParameterTree.Node node);
	
	/** The link to the console ended. */
	default void onDisconnected() {}
}
