package lorviDex.processors;

import lorviDex.control.ControlSpec;
import lorviDex.paramdefs.ParamsBase;
import lorviDex.params.ParameterStore;
import lorviDex.strip.ChannelStripBase;
import lorviDex.values.Converter;

/**
 * Base of the builders that make one block of a strip's parameters.
 */
public abstract class ProcessorBuilder<R, S extends ChannelStripBase<?>> {
    protected final S strip;
    protected final ParamsBase params;
    protected final ParameterStore paramStore;
    protected final ParameterStore registry;

    protected ProcessorBuilder(S strip) {
        this.strip = strip;
        this.params = strip.mixer.defaults;
        this.paramStore = strip.mixer.parameters;
        this.registry = strip.mixer.parameters;
    }

    /** Creates and registers a parameter at path, starting at the converter's default. */
    protected final ControlSpec createPort(String path, Converter converter) {
        return register(this.paramStore.param(path, converter));
    }

    protected final ControlSpec createPort(String path, boolean value) {
        return register(this.paramStore.createSpec(path, value));
    }

    private ControlSpec register(ControlSpec spec) {
        this.registry.register(spec);
        return spec;
    }
}
