package lorviDex.dialogs;

import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.dialog.Dialog;
import lorviDex.factory.ObservableValue;
import lorviDex.filters.InputFilter;
import lorviDex.input.TextField;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Asks for a line of text. The confirm button hands it to the submit listener when every filter
 * takes it; the dialog stays open when a filter refuses it or the listener returns false.
 */
public class TextInputDialog extends Dialog {

	public String confirmText = "OK";
	public final ControlSpec<String> text = ObservableValue.ofString("");
	public final TextField field;
	private final List<InputFilter> filters = new ArrayList<>();
	private Predicate<String> onSubmit = t -> true;

	public TextInputDialog (UiContext context, int keyboardType) {
		super(context);
		field = new TextField(context, "");
		field.bind(text);
		add(field);
	}

	public void addFilter (InputFilter filter) { filters.add(filter); }

	public void setOnSubmit (Predicate<String> onSubmit) { this.onSubmit = onSubmit; }

	@Override
	public void show () {
		setPositiveButton(confirmText, button -> {
			String t = text.get();
			for (InputFilter filter : filters)
				if (!filter.accept(t)) {
					show();
					return;
				}
			if (!onSubmit.test(t)) show();
		});
		setNegativeButton("Cancel", null);
		super.show();
	}
}
