/*
 * Wraps another Feature and answers every interface call by passing it to that wrapped object
 * unchanged, except handler creation, which builds a ConnectionHandler from the socket client
 * given at construction instead of asking the wrapped feature. Naming, lookup, opening, view and
 * item calls therefore behave exactly as the wrapped feature's do, including the checked
 * exceptions open can throw. Only the handlers come from this class's own client. Both fields are
 * set once in the constructor and never reassigned.
 */
package lorviDex.connection;

import lorviDex.app.AppContext;
import lorviDex.descriptor.Descriptor;
import lorviDex.endpoint.Address;
import lorviDex.transport.Endpoint;
import lorviDex.feature.AccessException;
import lorviDex.feature.Feature;
import lorviDex.feature.FeatureGroup;
import lorviDex.feature.OpenException;
import lorviDex.feature.StateException;
import lorviDex.feature.VersionException;
import lorviDex.handler.Handler;
import lorviDex.item.Item;
import lorviDex.json.JsonObject;
import lorviDex.model.Node;
import lorviDex.remote.ConnectionHandler;
import lorviDex.remote.SocketClient;
import lorviDex.resource.Resource;
import lorviDex.util.PortPair;
import lorviDex.view.View;

import java.util.List;

/**
 * Forwards all calls to a wrapped feature, except handler creation.
 */
public final class ForwardingConnection implements Feature {
    /**
     * Receives every call except createHandler, and its results are returned to callers as they
     * are.
     */
    private final Feature delegate;

    /**
     * Handed to each ConnectionHandler built by createHandler; no other method reads it.
     */
    private final SocketClient client;

    /**
     * @param delegate the wrapped feature
     * @param client the client passed to created handlers
     */
    public ForwardingConnection(final Feature delegate, final SocketClient client) {
        this.delegate = delegate;
        this.client = client;
    }

    @Override
    public final void attach(final Feature child) {
        delegate.attach(child);
    }

    @Override
    public final Handler createHandler(final JsonObject params) {
        // The wrapped feature's own createHandler is never called; each call pairs the stored
        // client with the given parameters in a new handler.
        return new ConnectionHandler(client, params);
    }

    @Override
    public final FeatureGroup getGroup() {
        return delegate.getGroup();
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final int getId() {
        return delegate.getId();
    }

    @Override
    public final String getLabel() {
        return delegate.getLabel();
    }

    @Override
    public final AppContext open(final Endpoint connection) throws OpenException, AccessException, StateException, VersionException {
        // Exceptions from the wrapped feature's open propagate to the caller as they are.
        return delegate.open(connection);
    }

    @Override
    public final Address findAddress(final String path) {
        return delegate.findAddress(path);
    }

    @Override
    public final Address[] findAddresses(final String path) {
        return delegate.findAddresses(path);
    }

    @Override
    public final Resource findResource(final String path) {
        return delegate.findResource(path);
    }

    @Override
    public final String[] listNames() {
        return delegate.listNames();
    }

    @Override
    public final String[] listLabels() {
        return delegate.listLabels();
    }

    @Override
    public final PortPair<String>[] getPortPairs() {
        return delegate.getPortPairs();
    }

    @Override
    public final Descriptor getDescriptor() {
        return delegate.getDescriptor();
    }

    @Override
    public final String getDescription() {
        return delegate.getDescription();
    }

    @Override
    public final View createView(final Node context) {
        return delegate.createView(context);
    }

    @Override
    public final List<Item> listItems(final Node context) {
        return delegate.listItems(context);
    }
}
