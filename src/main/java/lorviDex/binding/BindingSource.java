package lorviDex.binding;

import lorviDex.event.ValueEvent;

/**
 * Watches a device node: its handler gets the node's definitions.
 */
public abstract class BindingSource<T> {
    public interface Handler {
        void handle(ValueEvent e);
    }

    public abstract String getKey();

    public abstract Handler getHandler();
}
