package lorviDex.controls;

/** Base of the controls that a channel's blocks are made of. */
public abstract class BaseControl {
}
