package lorviDex.dialogs;

import lorviDex.context.UiContext;
import lorviDex.dialog.Dialog;

/** A dialog that tells something; MessageDialog.create gives one with an OK button. */
public class MessageDialog extends Dialog {
	public MessageDialog (UiContext context) { super(context); }
}
