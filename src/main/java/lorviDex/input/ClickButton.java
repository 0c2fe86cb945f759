/*
 * Turns press and release calls into either a click or a long click, using a ButtonTimer created
 * with a delay of 660. The pressed flag decides which one fires: release clicks only while the
 * flag is still set, and timeout clears it before the long click, so a release after a long click
 * fires nothing.
 */
package lorviDex.input;

import lorviDex.timer.TimeoutListener;
import lorviDex.timer.TimeoutTimer;
import lorviDex.widget.ClickListener;
import lorviDex.widget.LongClickListener;

public class ClickButton implements TimeoutListener {
    public final ClickListener clickListener;
    public final LongClickListener longClickListener;
    public boolean pressed;
    private final TimeoutTimer timer;

    public ClickButton(ClickListener clickListener, LongClickListener longClickListener) {
        this.timer = new ButtonTimer(660, (byte) 0);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.timer.listener = this;
    }

    /**
     * Without a long-click listener the timer is not started, so the press can only end in a
     * click.
     */
    public void press() {
        this.pressed = true;
        if (this.longClickListener != null) {
            this.timer.start();
        }

    }

    public void release() {
        this.timer.stop();
        if (this.pressed) {
            this.pressed = false;
            this.click();
        }

    }

    @Override
    public void timeout() {
        if (this.pressed) {
            this.pressed = false;
            if (this.longClickListener != null) {
                this.longClickListener.onLongClick(0);
            }
        }

    }

    public void click() {
        if (this.clickListener != null) {
            this.clickListener.onClick(0);
        }

    }

    public void cancel() {
        this.pressed = false;
        this.timer.stop();
    }
}
