package lorviDex.status;

/**
 * Takes the text a channel shows about its connection, such as why it could not connect.
 */
public interface StatusListener {
	
	void onStatusText(String text);
}
