package lorviDex.eq;

/** A filter of a channel's filter section. */
public interface EqFilter {
}
