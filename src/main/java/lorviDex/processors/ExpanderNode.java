package lorviDex.processors;

import lorviDex.audio.AudioZero;

/** An expander, for consoles whose strips have one. */
public class ExpanderNode extends Processor {
    public ExpanderNode(AudioZero input) {
        super(input);
    }
}
