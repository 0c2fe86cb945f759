package lorviDex.paramdefs;

import lorviDex.app.AppContext;
import lorviDex.values.Converter;
import lorviDex.values.ParamBase;

import java.util.HashMap;
import java.util.Map;

/**
 * A console's converters for its channel parameters. Each console supplies them through the
 * create methods, returning null for processors it lacks; extra ones go in paramsByKey.
 */
public abstract class ParamsBase {
    protected final Map<String, Converter> paramsByKey = new HashMap<>();
    /** Faders and send levels. */
    public final Converter gain;
    public final ParamBase pan;
    /** The input trim of input channels. */
    public final Converter input;
    /** Preamp gain, whose range the console defines. */
    public final Converter analogGain;

    protected ParamsBase(AppContext<?> app) {
        this.gain = createGainParam();
        this.pan = createPanParam();
        this.input = createTrimParam();
        this.analogGain = createCustomParam();
    }

    public final Converter getParam(String key) {
        return this.paramsByKey.get(key);
    }

    public abstract ParamBase createPanParam();

    public abstract Converter createGainParam();

    public abstract Converter createThresholdParam();

    public abstract Converter createFrequencyParam();

    public abstract Converter createQualityParam();

    public abstract Converter createEqGainParam();

    public abstract Converter createLimiterParam();

    public abstract Converter createExpanderParam();

    public abstract Converter createGateParam();

    public abstract Converter createDuckingParam();

    public abstract Converter createHoldParam();

    public abstract Converter createKneeParam();

    public abstract Converter createMakeupGainParam();

    public abstract Converter createRangeParam();

    public abstract Converter createDelayParam();

    public abstract Converter createWidthParam();

    public abstract Converter createMixParam();

    public abstract Converter createOutputGainParam();

    public abstract Converter createFilterFrequencyParam();

    public abstract Converter createFilterSlopeParam();

    public abstract Converter createCustomParam();

    public abstract Converter createTrimParam();

    public abstract Converter createAttackParam();

    public abstract Converter createReleaseParam();

    public abstract Converter createRatioParam();
}
