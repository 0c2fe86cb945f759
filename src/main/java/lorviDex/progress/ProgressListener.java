package lorviDex.progress;

/** Hears how far a recall has got, in percent. */
public interface ProgressListener {
	void onRecallProgress(int progress);
}
