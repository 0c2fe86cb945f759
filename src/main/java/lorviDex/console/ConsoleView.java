package lorviDex.console;

import lorviDex.app.App;
import lorviDex.app.AppContext;
import lorviDex.device.DeviceInfo;
import lorviDex.dialog.Dialog;
import lorviDex.errors.BaseException;
import lorviDex.handler.Handler;
import lorviDex.json.JsonObject;
import lorviDex.labels.Label;
import lorviDex.mixers.Mixer;
import lorviDex.panels.Panel;
import lorviDex.platform.Platform;
import lorviDex.session.MixerSession;
import lorviDex.session.Session;
import lorviDex.session.SessionContext;
import lorviDex.settings.ConnectionSettings;
import lorviDex.transport.Endpoint;

/**
 * The console of the mixer the app published. Made, it opens the mixer's console model and connects
 * it through the mixer's connection; the session that the connection gives fills the model, and the
 * app's Session, if it has one, serves it.
 */
public final class ConsoleView extends Panel implements Handler.Listener, SessionContext.Listener {
	private final App app;
	private final Mixer mixer;
	private final ConnectionSettings settings;
	public final Label name;
	/** Null until opened. */
	public volatile AppContext<?> console;

	public ConsoleView (App app, ConnectionSettings settings) {
		super(app.window);
		this.app = app;
		this.mixer = app.mixerHolder.get();
		this.settings = settings;
		name = new Label(uiContext, mixer.getName());
		addPanel(name);
		Platform.instance.getExecutor().submit(this::connect);
	}

	private void connect () {
		// 8888: the port a remote instance serves its mirror on
		Endpoint target = new Endpoint("ws://" + settings.host + ":8888");
		try {
			console = mixer.kind.open(target);
		}
		catch (BaseException e) {
			onFailed(e.getMessage());
			return;
		}
		Handler handler = mixer.getConnection().createHandler(new JsonObject());
		handler.listener = this;
		handler.begin(target);
	}

	@Override
	public void onConnected (DeviceInfo info) {
		MixerSession<?, ?> session = info.session;
		session.console = console;
		SessionContext context = new SessionContext();
		context.listener = this;
		session.start(context);
		Session served = app.services.get(Session.class);
		if (served != null) served.attach(console);
	}

	@Override
	public void onFailed (String reason) { Dialog.create(uiContext, "Connection failed", reason).show(); }

	@Override
	public void onDisconnected (String reason, boolean error) { uiContext.setStatus(reason); }

	@Override
	public void onLayout () { name.setBounds(x, y, width, height); }
}
