package lorviDex.labels;

import lorviDex.bindings.FormattedText;
import lorviDex.bindings.ValueBinding;
import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.elements.LabelWidget;

/** A line of text, drawn as the image the loader gives for it. */
public class Label extends LabelWidget {

	/** The text shown now */
	public String text;

	public Label (UiContext context, String text) {
		super(context, text);
		this.text = text;
	}

	/** alignment: 0 center, 1 top-center, 2 top-left */
	public Label (UiContext context, String text, int alignment) {
		this(context, text);
		this.alignment = alignment;
	}

	/** Shows the value, and each new one. */
	public void setText (ControlSpec<String> value) {
		new ValueBinding(value).listen((v, source) -> show((String)v));
	}

	/** Shows the value through the binding's pattern, and each new one. */
	public void bind (FormattedText binding) {
		binding.listen((v, source) -> show(binding.format(v)));
	}

	public float font () { return fontSize; }

	protected final void show (String text) {
		this.text = text;
		setText(text);
	}
}
