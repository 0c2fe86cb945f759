package lorviDex.snapshotstrips;

import lorviDex.context.UiContext;
import lorviDex.strips.StripView;

/** The snapshot module's strips, with a stereo or a mono output. */
public final class SnapshotStripView extends StripView {
	public final boolean stereoOutput;

	public SnapshotStripView (UiContext context, boolean stereoOutput) {
		super(context);
		this.stereoOutput = stereoOutput;
	}
}
