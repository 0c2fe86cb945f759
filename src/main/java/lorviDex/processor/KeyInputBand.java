package lorviDex.processor;

/** The filtered key signal that drives a dynamics processor. */
public interface KeyInputBand {
}
