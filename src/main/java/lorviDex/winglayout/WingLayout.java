package lorviDex.winglayout;

import lorviDex.model.DeviceLayout;

/**
 * The Wing mixer's surface layout.
 */
public final class WingLayout implements DeviceLayout {
}
