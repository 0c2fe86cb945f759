/*
 * Base for builders that return a strip's mixer section from buildMixerParams; the strip goes to
 * ProcessorBuilder's constructor.
 */
package lorviDex.ports;

import lorviDex.processors.ProcessorBuilder;
import lorviDex.strip.ChannelStripBase;

/**
 * Builds a strip's mixer section.
 */
public abstract class PortFactory<S extends ChannelStripBase<?>> extends ProcessorBuilder<ControlPortList, S> {
    protected PortFactory(S strip) {
        super(strip);
    }

    public abstract ControlPortList buildMixerParams();
}
