package lorviDex.dialogs;

import lorviDex.context.UiContext;
import lorviDex.dialog.Dialog;

/** Asks a question that its two buttons answer. */
public class ConfirmDialog extends Dialog {
	public ConfirmDialog (UiContext context, String message) {
		super(context);
		setMessage(message);
	}
}
