package lorviDex.format;

/** A value's range, unit and decimals: how a control scales and shows it (the step, name and default given are not used). */
public final class RangeFormat {
	public final float min, max;
	public final String unit;
	public final int decimals;

	public RangeFormat (float min, float max, float step, String unit, int decimals, String name, float defaultValue) {
		this.min = min;
		this.max = max;
		this.unit = unit;
		this.decimals = decimals;
	}

	/** Where the value lies in the range, from 0 to 1. */
	public float fraction (float value) {
		return Math.max(0, Math.min(1, (value - min) / (max - min)));
	}

	public String format (float value) {
		return String.format("%." + decimals + "f", value) + unit;
	}
}
