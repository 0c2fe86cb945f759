package lorviDex.control;

import lorviDex.json.JsonException;
import lorviDex.json.JsonValue;
import lorviDex.value.ObservableList;

import java.util.List;

/** A list that a source table holds under a name, such as one a remote instance mirrors. */
public class ControlList<T> extends ObservableList<T> {

	public final Editor editor () { return new Editor(); }

	public final class Editor {
		/** Inserts the items of a JSON array at index; throws when there is none. */
		@SuppressWarnings("unchecked")
		public void insert (JsonValue json, int index) throws JsonException {
			if (json == null) throw new JsonException("No items");
			addAll(index, (List<T>) (List<?>) json.values);
		}
	}
}
