package lorviDex.processors;

import lorviDex.audio.AudioZero;

/** A limiter, for consoles whose strips have one. */
public class LimiterNode extends Processor {
    public LimiterNode(AudioZero input) {
        super(input);
    }
}
