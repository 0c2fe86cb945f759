package org.devcore.app.api.dto.console;

import lorviDex.tree.DataNode;

import java.util.ArrayList;
import java.util.List;

/** Every path the API can read or set. */
public class DataPathsDto {
	public final List<String> paths = new ArrayList<>();

	public DataPathsDto(DataNode tree) {
		for (DataNode n : tree.values()) paths.add(n.path);
	}
}
