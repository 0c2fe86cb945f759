package lorviDex.dialog;

import lorviDex.context.UiContext;
import lorviDex.panels.Panel;
import lorviDex.widget.ClickListener;

/**
 * A title, a message and up to two buttons, shown over the window's content. A button runs its
 * listener, if it has one, and closes the dialog.
 */
public class Dialog extends Panel {

	public static final int POSITIVE = 0, NEGATIVE = 1;

	public boolean modal;
	public String title = "", message = "";
	/** Button texts by POSITIVE and NEGATIVE; null where there is no button */
	public final String[] buttons = new String[2];
	private final ClickListener[] listeners = new ClickListener[2];

	public Dialog (UiContext context) { super(context); }

	/** A dialog with an OK button that only closes it. */
	public static Dialog create (UiContext context, String title, String message) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", null);
		return dialog;
	}

	public void setTitle (String title) { this.title = title; }

	public void setMessage (String message) { this.message = message; }

	public void setPositiveButton (String text, ClickListener listener) { setButton(POSITIVE, text, listener); }

	public void setNegativeButton (String text, ClickListener listener) { setButton(NEGATIVE, text, listener); }

	private void setButton (int button, String text, ClickListener listener) {
		buttons[button] = text;
		listeners[button] = listener;
	}

	public void show () { context.dialogs.add(this); }

	public void dismiss () { context.dialogs.remove(this); }

	public void click (int button) {
		dismiss();
		if (listeners[button] != null) listeners[button].onClick(button);
	}
}
