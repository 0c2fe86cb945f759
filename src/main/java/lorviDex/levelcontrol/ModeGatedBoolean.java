package lorviDex.levelcontrol;

import lorviDex.adapter.BooleanParameter;
import lorviDex.control.ControlSpec;
import lorviDex.parameter.ParameterListener;

/** {@link BooleanParameter} that reads as true unless the mode setting is 2, in which case it returns the delegate's value. */
public final class ModeGatedBoolean extends BooleanParameter {

    private final ControlSpec<Integer> modeSetting;

    public ModeGatedBoolean(ControlSpec<Boolean> setting, ControlSpec<Integer> modeSetting) {
        super(setting);
        this.modeSetting = modeSetting;
    }

    @Override
    public void activate() {
        super.activate();
        modeSetting.addListener(listener);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        modeSetting.removeListener(listener);
    }

    /**
     * A single listener instance, so deactivate removes exactly the listener that activate added.
     */
    private final ModeListener listener = new ModeListener();

    final class ModeListener implements ParameterListener {
        @Override
        public void dataChanged(Object value, Object source) {
            // Listeners receive the resolved value first, because a mode change can flip the
            // result while the delegate stays the same.
            ModeGatedBoolean.this.dataChanged(resolveValue(), source);
        }
    }

    public Boolean resolveValue(){
        // The delegate is read only when the mode is 2. Any other mode yields true.
        return modeSetting.getValue() != 2 || (Boolean) super.getValue();
    }

    /** The delegate's changes are passed on resolved too, so outside mode 2 they stay true. */
    @Override
    public void dataChanged(Object value, Object source) { super.dataChanged(resolveValue(), source); }

    @Override
    public Object decode(Object o) { return (Boolean) o; }

    @Override
    public Object encode(Object o) { return (Boolean) o; }

    @Override
    public Object getValue() {
        return resolveValue();
    }
}
