package lorviDex.rta;

import lorviDex.app.AppContext;
import lorviDex.buttons.Button;
import lorviDex.context.UiContext;
import lorviDex.format.RangeFormat;
import lorviDex.labels.Label;
import lorviDex.views.Container;
import lorviDex.toggles.ToggleButton;

/**
 * The RTA's controls, which its page places: at the side the source channel, the buttons that
 * step it and the graph's peak hold; at the bottom a button clearing the peaks and the level range.
 */
public final class RtaControls extends Container {

	public final Label channelLabel, rangeLabel;
	public final Button previousButton, nextButton, clearButton;
	public final ToggleButton holdToggle;
	private AppContext<?> app;
	private int channel;

	public RtaControls (UiContext screen, RtaGraph graph) {
		super(screen);
		addChild(channelLabel = new Label(screen, ""));
		addChild(previousButton = new Button(screen, "<", 0));
		addChild(nextButton = new Button(screen, ">", 0));
		addChild(holdToggle = new ToggleButton(screen, "Hold"));
		addChild(clearButton = new Button(screen, "Clear", 0));
		addChild(rangeLabel = new Label(screen, ""));
		previousButton.listener = b -> select(channel - 1);
		nextButton.listener = b -> select(channel + 1);
		holdToggle.bind(graph.hold);
		clearButton.listener = b -> graph.clearPeaks();
	}

	public void update (AppContext<?> app) {
		this.app = app;
		RangeFormat range = app.config.getAnalyzerSettings();
		show(rangeLabel, range.format(range.min) + " to " + range.format(range.max));
	}

	/** Makes the channel with this number, wrapping round, the analyser's source. */
	private void select (int number) {
		if (app == null || app.channels.length == 0) return;
		channel = Math.floorMod(number, app.channels.length);
		app.rta.selectChannel(channel, app);
		show(channelLabel, app.channels[channel].getName());
	}

	private static void show (Label label, String text) {
		label.text = text;
		label.setText(text);
	}
}
