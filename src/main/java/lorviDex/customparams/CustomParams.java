package lorviDex.customparams;

import lorviDex.values.Converter;

/**
 * Converters for parameters whose range the console defines itself.
 */
public final class CustomParams {
    private CustomParams() {
    }

    /**
     * A value taken as the console stores it, starting at 0.
     */
    public static final class CustomParam implements Converter {
    }
}
