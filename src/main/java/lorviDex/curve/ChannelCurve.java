package lorviDex.curve;

/**
 * A curve that belongs to a channel or to a library group's channel slots.
 */
public class ChannelCurve extends DynamicsCurve {
}
