/*
 * Forwards touch down and up to a ClickButton, whose callback runs the listener field with the
 * button it reports.
 */
package lorviDex.buttons;

import lorviDex.context.UiContext;
import lorviDex.input.ClickButton;
import lorviDex.labels.Label;
import lorviDex.widget.ClickListener;

/** A label that runs its listener when pressed and released. */
public class Button extends Label {

	public ClickListener listener;
	/**
	 * The listener is read at each click, so it can be set or replaced after construction; while
	 * it is null a click does nothing.
	 */
	private final ClickButton clicker = new ClickButton(button -> {
		if (listener != null) listener.onClick(button);
	}, null);

	public Button (UiContext context, String text, int alignment) {
		super(context, text, alignment);
	}

	@Override
	public boolean touchDown (float x, float y, int button) {
		clicker.press();
		return true;
	}

	@Override
	public void touchUp (float x, float y, int button) {
		clicker.release();
	}
}
