package lorviDex.input;

import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;
import lorviDex.filters.InputFilter;
import lorviDex.labels.Label;

/** Shows a text value and takes what the user types into it. */
public class TextField extends Label {

    private ControlSpec<String> value;
    private InputFilter filter;

    public TextField (UiContext context, String text) {
        super(context, text);
    }

    /** An empty field in the given font size */
    public TextField (UiContext context, float fontSize) {
        this(context, "");
        setFontSize(fontSize);
    }

    /** Text that the filter refuses is not taken. */
    public void setFilter (InputFilter filter) { this.filter = filter; }

    public void bind (ControlSpec<String> value) {
        this.value = value;
        setText(value);
    }

    /** The user typed text: the bound value takes it. */
    public void enter (String text) {
        if (filter == null || filter.accept(text)) value.set(text, this);
    }
}
