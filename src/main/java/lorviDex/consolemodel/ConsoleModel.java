package lorviDex.consolemodel;

import lorviDex.app.AppContext;

/** The model of a console whose state the snapshot module keeps; it has the base model's parts. */
public class ConsoleModel extends AppContext<Object> {
	public ConsoleModel () { super(null); }
}
