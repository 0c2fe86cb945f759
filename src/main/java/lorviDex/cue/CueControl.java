package lorviDex.cue;

/**
 * A console's cue (listen) control, for consoles that have one.
 */
public interface CueControl {
}
