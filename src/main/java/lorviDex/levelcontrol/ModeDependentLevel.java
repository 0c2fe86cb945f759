/*
 * Combines a mode with a level setting into one integer: decode folds the current mode and level
 * into a single number, and set splits such a number back into a mode and, in modes 2 and 3, a
 * level. While active, it is also registered as a listener on the level setting.
 */
package lorviDex.levelcontrol;

import lorviDex.adapter.BooleanParameter;
import lorviDex.modes.ModeParameter;
import lorviDex.control.ControlSpec;

/** A reference level setting that is dependent on a {@link ModeParameter} */
public final class ModeDependentLevel extends BooleanParameter {

    private final ControlSpec<Integer> levelSetting;

    public ModeDependentLevel(ModeParameter modeParameter, ControlSpec zeroDbThresholdSetting) {
        super(modeParameter);
        this.levelSetting = zeroDbThresholdSetting;
    }

    @Override
    public void activate() {
        super.activate();
        levelSetting.addListener(this);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        levelSetting.removeListener(this);
    }

    // Mode 2 maps level codes from 63012864 onto values from 20, mode 3 maps codes from 69206016 onto values from 100.
    @Override
    public Object decode(Object oldValue) {
        // Ignores oldValue and reads both settings afresh, and any mode other than 1 to 3 reads as
        // 0. For example, mode 2 with level 63012869 gives 63012869 - 63012864 + 20 = 25.
        final int level, m;
        m = mode.getValue();
        level = levelSetting.getValue();
        return switch (m){
            default -> 0;
            case 1 -> 1;
            case 2 -> level - 63012864 + 20;
            case 3 -> level - 69206016 + 100;
        };
    }

    @Override
    public void set(Object rawValue, Object container) {
        // Inverse of decode: 25 sets mode 2 and level 5 + 63012864 = 63012869. Inputs from 2 to
        // 19, and negative ones, match no branch and change nothing.
        if ((int)rawValue == 0){
            mode.set(0, container);
        } else if ((int)rawValue == 1){
            mode.set(1, container);
        } else if ((int)rawValue >= 20 && (int)rawValue < 100){
            mode.set(2, container);
            int level = (int) rawValue - 20;
            levelSetting.set(level + 63012864, container);
        } else if ((int)rawValue >= 100) {
            mode.set(3, container);
            int level = (int) rawValue - 100;
            levelSetting.set(level + 69206016, container);
        }
    }
}
