/*
 * Collects value definitions. Each add records a path with a type taken from the value's current
 * Java class, plus a range, unit and choice names when its spec supplies them.
 */
package org.devcore.app.api.dto.console;

import lorviDex.control.ControlSpec;
import lorviDex.convert.ValueConverter;
import lorviDex.mapping.ParamFactory;

import java.util.ArrayList;
import java.util.List;

/** What the values at some paths are: their type and, where the console gives them, range, unit or choices. */
public class DataDefinitionsV1 {
	public final List<Definition> definitions = new ArrayList<>();

	public void add(String path, ControlSpec<?> value) { definitions.add(new Definition(path, value)); }

	public static class Definition {
		public final String path, type;
		public Float min, max;
		public String unit;
		public String[] options;

		public Definition(String path, ControlSpec<?> value) {
			this.path = path;
			Object v = value.get();
			// Checked in order: Boolean, then Float before the wider Number, so a Float gives
			// "float" and an Integer gives "int". A null value matches nothing and gives "other".
			type = v instanceof Boolean ? "bool" : v instanceof Float ? "float" : v instanceof Number ? "int"
					: v instanceof String ? "string" : "other";
			float[] range = ValueConverter.range(value.getSpec());
			// min and max stay null when ValueConverter gives no range for the spec.
			if (range != null) {
				min = range[0];
				max = range[1];
			}
			// unit and options are set only for specs of those kinds; a spec of both kinds gets
			// both.
			if (value.getSpec() instanceof ParamFactory.Range) unit = ((ParamFactory.Range) value.getSpec()).unit();
			if (value.getSpec() instanceof ParamFactory.Options) options = ((ParamFactory.Options) value.getSpec()).names();
		}
	}
}
