package lorviDex.text;

import lorviDex.spec.ValueSpec;

/** A rule that the text of a text parameter must keep. */
public interface TextRule extends ValueSpec {
	boolean accepts(String text);

	@Override
	default Object defaultValue() { return ""; }
}
