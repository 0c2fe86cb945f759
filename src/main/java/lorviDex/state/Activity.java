package lorviDex.state;

/** What the app is busy with while linked. */
public enum Activity {
	IDLE, CONNECTED, SCENE_RECALL
}
