/*
 * Mode option with a fixed display name and code; it overrides nothing else.
 */
package lorviDex.followmode;

import lorviDex.modes.ModeOption;

public final class FollowModeOption extends ModeOption {
    @Override
    public final String getDisplayName() {
        return "RTA follow";
    }

    @Override
    public final String getCode() {
        return "PAFL";
    }
}
