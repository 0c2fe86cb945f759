package lorviDex.feature;

import lorviDex.app.AppContext;
import lorviDex.descriptor.Descriptor;
import lorviDex.endpoint.Address;
import lorviDex.handler.Handler;
import lorviDex.item.Item;
import lorviDex.json.JsonObject;
import lorviDex.model.Node;
import lorviDex.resource.Resource;
import lorviDex.transport.Endpoint;
import lorviDex.util.PortPair;
import lorviDex.view.View;

import java.util.List;

/**
 * A kind of mixer the program can work with.
 */
public interface Feature {
	int getId ();

	/** The code that licences sell the feature under: its id. */
	default int getCode () { return getId(); }

	// What a console kind offers beyond its id; a kind without the part keeps the default.

	default String getName () { return String.valueOf(getId()); }

	default String getLabel () { return getName(); }

	default String getDescription () { return ""; }

	default FeatureGroup getGroup () { return null; }

	default Descriptor getDescriptor () { return null; }

	default void attach (Feature child) { }

	/** A connection attempt to a console of this kind. */
	default Handler createHandler (JsonObject params) { return null; }

	/** Makes the kind's console model for the endpoint. */
	default AppContext open (Endpoint connection) throws OpenException, AccessException, StateException, VersionException {
		throw new OpenException(getName() + " has no console model");
	}

	default Address findAddress (String path) { return null; }

	default Address[] findAddresses (String path) { return new Address[0]; }

	default Resource findResource (String path) { return null; }

	default String[] listNames () { return new String[0]; }

	default String[] listLabels () { return listNames(); }

	default PortPair<String>[] getPortPairs () { return new PortPair[0]; }

	default View createView (Node context) { return null; }

	default List<Item> listItems (Node context) { return List.of(); }
}
