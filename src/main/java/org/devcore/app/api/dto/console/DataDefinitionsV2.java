package org.devcore.app.api.dto.console;

import lorviDex.tree.DataNode;

import java.util.ArrayList;
import java.util.List;

/** The definitions of every value at and below a node. */
public class DataDefinitionsV2 {
	public final List<DataDefinitionsV1.Definition> definitions = new ArrayList<>();

	public void set(DataNode node) {
		definitions.clear();
		for (DataNode n : node.values()) definitions.add(new DataDefinitionsV1.Definition(n.path, n.value()));
	}
}
