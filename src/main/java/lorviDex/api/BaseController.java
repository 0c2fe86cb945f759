package lorviDex.api;

import lorviDex.appstate.AppState;
import lorviDex.error.ApiException;
import lorviDex.session.Session;

/** A controller that ApiServer serves: it reads the app through the session the server hands it. */
public abstract class BaseController {
	Session app;
	/** The session's state, which holds the console attached. */
	AppState bridge;

	void serve(Session session) {
		app = session;
		bridge = session.bridge;
	}

	void requireMixer() {
		if (app.mixer == null) throw new ApiException("No console connected");
	}
}
