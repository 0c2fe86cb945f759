package lorviDex.processors;

import lorviDex.app.ChannelBuilder;
import lorviDex.control.ControlSpec;
import lorviDex.keys.TypedKey;
import lorviDex.nodes.InputStage;

import java.util.HashMap;
import java.util.Map;

/**
 * A strip's input section: the input level (a trim, at ChannelModel.getInputPath), plus any
 * preamps and settings stored under keys.
 */
public final class InputParams extends InputStage {
    public ControlSpec<?> input;
    private final Map<TypedKey<?>, Object> parts = new HashMap<>();

    public final void setInput(ControlSpec<?> input) {
        this.input = input;
    }

    public final void add(ChannelBuilder preamp, TypedKey<ChannelBuilder> key) {
        add(key, preamp);
    }

    public final <T> void add(TypedKey<T> key, T part) {
        this.parts.put(key, part);
    }
}
