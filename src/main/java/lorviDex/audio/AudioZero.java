package lorviDex.audio;

/** A silent audio source: what a processor listens to until the console feeds it. */
public final class AudioZero {
}
