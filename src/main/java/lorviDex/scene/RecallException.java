package lorviDex.scene;

import lorviDex.errors.BaseException;

import java.util.ArrayList;
import java.util.List;

/** A recall that set what it could: values the console refused (errors) and paths it lacks (warnings). */
public class RecallException extends BaseException {
	public final List<String> errors = new ArrayList<>(), warnings = new ArrayList<>();

	public RecallException() { super("Recall incomplete"); }
}
