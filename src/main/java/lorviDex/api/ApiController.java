package lorviDex.api;

import lorviDex.app.DataModel;
import lorviDex.tree.DataNode;

/** A controller of the console's data: requireConsole takes the attached console's model and value tree. */
public abstract class ApiController extends BaseController {
	DataModel console;
	DataNode dataTree;

	/** Built at each request, as the console's values change with its layout. */
	void requireConsole() {
		requireMixer();
		console = app.getDataRoot();
		dataTree = DataNode.of(app.mixer.getSources());
	}
}
