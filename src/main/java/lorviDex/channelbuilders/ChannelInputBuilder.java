/*
 * Builds the InputParams for one channel strip: always an input port, plus, when the strip
 * supports feature 2, a primary and an alternate preamp ChannelBuilder and a registered input-type
 * spec. The input port's parameter depends on the strip's range type. Every port and spec path
 * comes from the strip model's input path or base path.
 */
package lorviDex.channelbuilders;

import lorviDex.app.ChannelBuilder;
import lorviDex.channelstrip.ChannelStrip;
import lorviDex.control.ControlSpec;
import lorviDex.keys.TypedKey;
import lorviDex.processors.InputParamKeys;
import lorviDex.processors.InputParams;
import lorviDex.processors.ProcessorBuilder;

/**
 * Builds the input level and, for strips with feature 2, two preamp blocks plus an input-type
 * spec.
 */
public final class ChannelInputBuilder extends ProcessorBuilder<InputParams, ChannelStrip> {
    /**
     * Key under which the primary preamp builder is added; altInputKey below holds the alternate
     * one, so the two blocks stay apart inside one InputParams.
     */
    public static final TypedKey<ChannelBuilder> primaryInputKey = TypedKey.of("h", ChannelBuilder.class);
    public static final TypedKey<ChannelBuilder> altInputKey = TypedKey.of("ha", ChannelBuilder.class);

    public ChannelInputBuilder(ChannelStrip channelStrip) {
        super(channelStrip);
    }

    public final InputParams buildInputParams() {
        InputParams inputParams = new InputParams();
        // Range type 0 uses the shared input parameter; any other type uses the parameter stored
        // under "tb", the key ChannelParams fills with a -20 to 60 dB trim level.
        if (this.strip.range.type == 0) {
            inputParams.setInput(createPort(this.strip.model.getInputPath(), this.params.input));
        } else {
            inputParams.setInput(createPort(this.strip.model.getInputPath(), this.params.getParam("tb")));
        }
        if (this.strip.supports(2)) {
            ChannelBuilder primary = new ChannelBuilder();
            // Both preamp blocks take their analog gain from the same gain parameter and differ
            // only in path prefix ("analog_gain" against "alt_analog_gain").
            primary.setAnalogGain(createPort(this.strip.model.getBasePath() + "/Channel_Input/analog_gain", this.params.analogGain));
            primary.setPhantom(createPort(this.strip.model.getBasePath() + "/Channel_Input/phantom", false));
            inputParams.add(primary, primaryInputKey);
            ChannelBuilder alt = new ChannelBuilder();
            alt.setAnalogGain(createPort(this.strip.model.getBasePath() + "/Channel_Input/alt_analog_gain", this.params.analogGain));
            alt.setPhantom(createPort(this.strip.model.getBasePath() + "/Channel_Input/alt_phantom", false));
            inputParams.add(alt, altInputKey);
            // The input-type spec is created with value 2 and registered with the registry before
            // it is added to the params.
            ControlSpec inputType = this.paramStore.createSpec(this.strip.model.getBasePath() + "/Channel_Input/input_type", 2);
            this.registry.register(inputType);
            inputParams.add(InputParamKeys.inputTypeKey, inputType);
        }
        return inputParams;
    }
}
