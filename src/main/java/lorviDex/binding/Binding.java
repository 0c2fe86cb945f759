package lorviDex.binding;

import lorviDex.event.ValueEvent;

/**
 * A named device value. Values that arrive are taken in the kind of the value it holds.
 */
public class Binding<T> {
    private final String name;
    private T value;

    public Binding(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public T getValue() { return value; }

    public void setValue(T v) { value = v; }

    @SuppressWarnings("unchecked")
    public void apply(ValueEvent e) {
        Object v = e.value;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (value instanceof Boolean) v = n.intValue() != 0;
            else if (value instanceof Float) v = n.floatValue();
            else if (value instanceof Integer) v = n.intValue();
        }
        value = (T) v;
    }
}
