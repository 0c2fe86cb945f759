package lorviDex.filters;

/** Takes whole numbers from min to max, both included. */
public final class RangeFilter implements InputFilter {
	private final int min, max;

	public RangeFilter (int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean accept (String text) {
		try {
			int value = Integer.parseInt(text.trim());
			return value >= min && value <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
