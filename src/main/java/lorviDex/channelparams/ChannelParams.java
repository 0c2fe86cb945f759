/*
 * Supplies the parameter definitions for channel strips. The constructor stores a "tb" trim level
 * by key, and the pan, gain, trim and custom factories each return a new object on every call.
 * Every other factory (dynamics, EQ, filter, delay, width, mix, output gain) returns null.
 */
package lorviDex.channelparams;

import lorviDex.customparams.CustomParams;
import lorviDex.mixer.MixerController;
import lorviDex.paramdefs.LevelParam;
import lorviDex.paramdefs.PanParam;
import lorviDex.paramdefs.ParamsBase;
import lorviDex.values.Converter;
import lorviDex.values.ParamBase;

public final class ChannelParams extends ParamsBase {
    public ChannelParams(MixerController mixerController) {
        super(mixerController);
        // Stored by key rather than through a factory; this is the "tb" parameter that
        // ChannelInputBuilder reads for range types other than 0. It spans -20 to 60 dB in steps
        // of 1, as gain does, but carries the label "Trim".
        this.paramsByKey.put("tb", new LevelParam(-20.0f, 60.0f, 1.0f, " dB", 1, "Trim", 0.25f));
    }

    @Override
    public final ParamBase createPanParam() {
        // Pan spans -100 to 100 in steps of 1 with no unit.
        PanParam panParam = new PanParam(-100.0f, 100.0f, 1.0f, "", 0, "Pan", 0.5f);
        // The constructor takes no kind, so it is set on the new object before returning.
        panParam.kind = 8;
        return panParam;
    }

    @Override
    public final Converter createGainParam() {
        // Same range and step as the "tb" level, labeled "Gain"; ChannelMixerBuilder uses the gain
        // parameter for faders and send levels.
        return new LevelParam(-20.0f, 60.0f, 1.0f, " dB", 1, "Gain", 0.25f);
    }

    @Override
    public final Converter createThresholdParam() {
        // This and each factory below that returns null give the channel no such parameter object.
        return null;
    }

    @Override
    public final Converter createFrequencyParam() {
        return null;
    }

    @Override
    public final Converter createQualityParam() {
        return null;
    }

    @Override
    public final Converter createEqGainParam() {
        return null;
    }

    @Override
    public final Converter createLimiterParam() {
        return null;
    }

    @Override
    public final Converter createExpanderParam() {
        return null;
    }

    @Override
    public final Converter createGateParam() {
        return null;
    }

    @Override
    public final Converter createDuckingParam() {
        return null;
    }

    @Override
    public final Converter createHoldParam() {
        return null;
    }

    @Override
    public final Converter createKneeParam() {
        return null;
    }

    @Override
    public final Converter createMakeupGainParam() {
        return null;
    }

    @Override
    public final Converter createRangeParam() {
        return null;
    }

    @Override
    public final Converter createDelayParam() {
        return null;
    }

    @Override
    public final Converter createWidthParam() {
        return null;
    }

    @Override
    public final Converter createMixParam() {
        return null;
    }

    @Override
    public final Converter createOutputGainParam() {
        return null;
    }

    @Override
    public final Converter createFilterFrequencyParam() {
        return null;
    }

    @Override
    public final Converter createFilterSlopeParam() {
        return null;
    }

    @Override
    public final Converter createCustomParam() {
        // The only factory whose object comes from CustomParams rather than the level and pan
        // classes.
        return new CustomParams.CustomParam();
    }

    @Override
    public final Converter createTrimParam() {
        // This trim spans -40 to 40 dB in 0.1 dB steps, a different range and step from the "tb"
        // trim set in the constructor.
        return new LevelParam(-40.0f, 40.0f, 0.1f, " dB", 1, "Trim", 0.5f);
    }

    @Override
    public final Converter createAttackParam() {
        return null;
    }

    @Override
    public final Converter createReleaseParam() {
        return null;
    }

    @Override
    public final Converter createRatioParam() {
        return null;
    }
}
