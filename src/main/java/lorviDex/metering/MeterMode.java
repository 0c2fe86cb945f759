package lorviDex.metering;

/** What a meter's bar shows: REDUCTION fills down from the top, as gain taken away. */
public enum MeterMode {
	REDUCTION
}
