package org.devcore.app.api.dto.console;

import java.util.List;

/** The channel categories, by range type. */
public class DataCategories {
	public final List<String> categories;

	public DataCategories(List<String> categories) { this.categories = categories; }
}
