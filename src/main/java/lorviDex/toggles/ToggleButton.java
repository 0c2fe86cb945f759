package lorviDex.toggles;

import lorviDex.bindings.ValueBinding;
import lorviDex.buttons.Button;
import lorviDex.context.UiContext;
import lorviDex.control.ControlSpec;

import java.util.Objects;

/**
 * A button that stays on (state 2) or off (state 1). Bound, it is on while the value holds the
 * binding's on-value, and a click sets the on-value, or the off-value when it is on.
 */
public class ToggleButton extends Button {

	/** The value this toggle stands for, where a binding pairs it with a shared value */
	public Object value;
	public boolean checked;
	private ValueBinding binding;

	public ToggleButton (UiContext context, String text) {
		super(context, text, 0);
		listener = button -> {
			Object next = binding == null ? null : checked ? binding.off : binding.on;
			if (next != null) binding.spec.setValue(next, this);
		};
	}

	public void bind (ValueBinding binding) {
		this.binding = binding;
		binding.listen((v, source) -> {
			checked = Objects.equals(v, binding.on);
			setState(checked ? 2 : 1);
		});
	}

	/** On while the value is true. */
	public void bind (ControlSpec<Boolean> value) { bind(new ValueBinding(value, true, false)); }
}
