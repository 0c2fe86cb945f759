package lorviDex.dialogs;

import lorviDex.buttons.Button;
import lorviDex.context.UiContext;
import lorviDex.dialog.Dialog;

import java.util.function.IntConsumer;

/** A list of options; choosing one closes the dialog and hands its index to the listener. */
public class OptionsDialog extends Dialog {
	public OptionsDialog (UiContext context) { super(context); }

	public void setOptions (String[] options, IntConsumer listener) {
		children.clear();
		for (int i = 0; i < options.length; i++) {
			int option = i;
			Button button = new Button(context, options[i], 0);
			button.listener = b -> {
				dismiss();
				listener.accept(option);
			};
			add(button);
		}
	}
}
