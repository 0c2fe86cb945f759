/*
 * Holds two integer preference controls, the analog and digital reference levels, which a nested
 * factory creates under fixed sonicview/preferences paths with default 0 and registers.
 */
package lorviDex.preferences;

import lorviDex.factory.ParameterFactory;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.control.ControlSpec;

/** Analog and digital reference level preferences of a {@link MixerDevice}. */
public final class ReferenceLevels {

    /**
     * Null until the factory's create() fills it.
     */
    public ControlSpec<Integer> digitalReferenceLevel;

    public ControlSpec<Integer> analogReferenceLevel;


    public final static class ReferenceLevelsFactory extends ParameterFactory<ReferenceLevels, MixerDevice> {

        public ReferenceLevelsFactory(MixerDevice host){ super(host); }

        /**
         * Each call builds a new ReferenceLevels with its own two controls, and the analog level
         * is created and registered before the digital one.
         */
        public ReferenceLevels create() {
            ReferenceLevels result = new ReferenceLevels();
            {
                ControlSpec<Integer> control = parameterStore.create("sonicview/preferences/analog_reference_level", 0);
                result.analogReferenceLevel = control;
                registry.register(control);
            }
            {
                ControlSpec<Integer> control = parameterStore.create("sonicview/preferences/digital_reference_level", 0);
                result.digitalReferenceLevel = control;
                registry.register(control);
            }
            return result;
        }
    }

}
