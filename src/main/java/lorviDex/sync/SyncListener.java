package lorviDex.sync;

/** Hears how a sync goes; each method defaults to doing nothing. */
public interface SyncListener {
	default void onSyncProgress (SyncTask task, int percent) { }

	/** complete is false when the timeout ended the sync. */
	default void onSyncFinished (SyncTask task, boolean complete) { }
}
