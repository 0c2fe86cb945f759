package lorviDex.converters;

import lorviDex.values.Converter;

/** A list of named entries, each standing for a value. */
public final class ConverterSource implements Converter {
	public final String label;
	public final ConverterEntry[] entries;

	public ConverterSource(String label, ConverterEntry[] entries) {
		this.label = label;
		this.entries = entries;
	}
}
