package lorviDex.bindings;

import lorviDex.control.ControlSpec;

/** A value shown as text through a {@link String#format} pattern. */
public final class FormattedText extends ValueBinding {
	public final String pattern;

	public FormattedText (String pattern, ControlSpec<?> spec) {
		super(spec);
		this.pattern = pattern;
	}

	public String format (Object value) {
		return String.format(pattern, value);
	}
}
