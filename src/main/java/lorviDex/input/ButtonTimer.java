/*
 * Binds a TimeoutTimer to the platform scheduler, so callers only choose delay, period or flag;
 * each constructor passes its arguments straight through to the matching superclass constructor.
 */
package lorviDex.input;

import lorviDex.timer.TimeoutTimer;

public final class ButtonTimer extends TimeoutTimer {
    public ButtonTimer() {
        super(lorviDex.platform.Platform.instance.scheduler());
    }

    public ButtonTimer(int delay) {
        super(lorviDex.platform.Platform.instance.scheduler(), delay);
    }

    public ButtonTimer(int delay, int period) {
        super(lorviDex.platform.Platform.instance.scheduler(), delay, period);
    }

    public ButtonTimer(int delay, byte flag) {
        super(lorviDex.platform.Platform.instance.scheduler(), delay, flag);
    }
}
