package lorviDex.binding;

import lorviDex.app.AppContext;
import lorviDex.model.Resolver;
import lorviDex.sync.Binding;

public final class TypeBinding implements Binding {
    protected final AppContext<?> target;

    protected final Resolver resolver;

    /**
     * @param target the target context
     * @param resolver the resolver for the target
     */
    public TypeBinding(final AppContext<?> target, final Resolver resolver) {
        this.target = target;
        this.resolver = resolver;
    }
}
