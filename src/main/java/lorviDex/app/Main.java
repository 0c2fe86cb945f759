/*
 * Startup runs in a fixed order: the static block registers the two console models, and field
 * initializers build the app, main screen, session and API server. The constructor then sets up
 * the folder and log, shows the main screen, loads licences and starts their renewer, starts the
 * API, and only then opens any console named. A console becomes visible to API clients and pages
 * only through attach. The link-end listener from ended undoes that attach.
 */
package lorviDex.app;

import lorviDex.api.ApiServer;
import lorviDex.args.ArgException;
import lorviDex.args.ArgParser;
import lorviDex.args.Option;
import lorviDex.backend.BackendClient;
import lorviDex.context.DeviceContext;
import lorviDex.device.DeviceDescriptor;
import lorviDex.discovery.DeviceFinder;
import lorviDex.feature.FeatureRegistry;
import lorviDex.init.InitConfig;
import lorviDex.license.FileLicenseManager;
import lorviDex.licensing.LicenseNotifier;
import lorviDex.licensing.LicenseRenewer;
import lorviDex.licensing.PublicKeyProvider;
import lorviDex.logging.FileLogSink;
import lorviDex.logging.LogDispatcher;
import lorviDex.main.MainScreen;
import lorviDex.meter.DeviceLink;
import lorviDex.meter.MeterConnection;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.platform.Platform;
import lorviDex.remote.RemoteMixer;
import lorviDex.session.Session;
import lorviDex.session.SessionContext;
import lorviDex.settings.Settings;
import lorviDex.wingmix.WingConsole;
import lorviDex.wingnet.WingConnection;
import lorviDex.wireless.WirelessScreen;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The program's start: reads its command line, creates the parts and sets them going. The API
 * serves on its port; the console named, if any, is opened at its address.
 */
public final class Main {

	/** The console kinds, by the model id a remote instance's handshake names */
	static final FeatureRegistry.Model EMBER = new FeatureRegistry.Model(1, "Ember+ console", () -> {
		// Each factory builds a fresh console and runs its init with a default InitConfig before
		// handing it out.
		MixerDevice console = new MixerDevice(new DeviceContext());
		console.init(new InitConfig());
		return console;
	}), WING = new FeatureRegistry.Model(2, "Wing", () -> {
		WingConsole console = new WingConsole();
		console.init(new InitConfig());
		return console;
	});

	static {
		// Runs once, when the class loads, so both models are registered before any Main exists.
		FeatureRegistry.instance().register(EMBER);
		FeatureRegistry.instance().register(WING);
	}

	public final App app = new App();
	public final MainScreen mainScreen = new MainScreen(app.screens);
	public final FileLicenseManager licenses;
	/** The console attached, as the API serves it */
	public final Session session = new Session();
	/**
	 * Built as a field, so the server exists before the constructor runs, but it listens only once
	 * the constructor calls start.
	 */
	public final ApiServer api = new ApiServer(session);

	public static void main (String[] args) throws Exception {
		try {
			start(args);
		} catch (ArgException ex) {
			// An ArgException, from a bad option or an unknown console name, ends the program with
			// status 1. Any other exception leaves main as thrown.
			System.err.println(ex.getMessage());
			System.exit(1);
		}
		// A thread joining itself never returns, so the main thread waits for good while the
		// server and executors run.
		Thread.currentThread().join();
	}

	public static Main start (String[] args) throws Exception {
		ArgParser parser = new ArgParser();
		Option.StringOption dir = parser.addStringOption("--dir", "Folder for settings, licences and the log");
		dir.value = ".";
		Option.IntOption port = parser.addIntOption("--port", "Port of the HTTP and WebSocket API");
		port.value = 8888;
		Option.StringOption console = parser.addStringOption("--console", "Console to open: wing, ember, remote or wireless");
		Option.StringOption host = parser.addStringOption("--host", "The console's address, host[:port]");
		host.value = "127.0.0.1";
		parser.parse(args);
		// Values are read only after parse, so options absent from args keep the defaults set
		// above: folder ".", port 8888, host 127.0.0.1.
		return new Main(dir.value, port.value, console.value, host.value);
	}

	private Main (String dir, int port, String console, String host) throws Exception {
		// The folder must exist before the log file and the licences are placed in it.
		new File(dir).mkdirs();
		LogDispatcher.setSinks(new FileLogSink(new File(dir, "lorviDex.log")));
		onUi(() -> { app.screens.show(mainScreen); return null; });

		licenses = new FileLicenseManager(dir, new PublicKeyProvider(), new AppDescriptor(), "desktop", mainScreen.events);
		licenses.reload();
		Platform.instance.getExecutor().submit(new LicenseRenewer(new BackendClient(), new LicenseNotifier(app), licenses));

		// A remote console that a screen attaches is served too.
		app.services.put(Session.class, session);
		api.start(port);
		// getPort reports the bound port, which differs from the one asked for when that was 0.
		LogDispatcher.info("Main", "Started in " + new File(dir).getAbsolutePath() + ", API on port " + api.getPort());
		if (console != null) open(console, host);
	}

	private void open (String name, String host) throws Exception {
		LogDispatcher.info("Main", "Opening " + name + " at " + host);
		String[] address = host.split(":");
		switch (name) {
		case "ember" -> {
			MixerDevice device = (MixerDevice)EMBER.open(null);
			MeterConnection connection = new MeterConnection();
			connection.transport.host = connection.dispatcher.host = address[0];
			if (address.length > 1) connection.transport.port = connection.dispatcher.port = Integer.parseInt(address[1]);
			// The end listener is set before the link starts.
			device.getConnection().listener = ended(device);
			new DeviceLink(connection, device).start();
			attach(device);
		}
		case "wing" -> {
			Settings settings = new Settings();
			settings.set("broadcast", address[0]);
			WingConnection finder = new WingConnection(settings);
			finder.listener = new DeviceFinder.Listener() {
				// The synchronized check on found means only the first device reported is
				// connected. Stopping the scan and connecting run on the platform executor, not
				// inside the callback.
				boolean found;

				public synchronized void onDeviceFound (DeviceDescriptor device) {
					if (found) return;
					found = true;
					Platform.instance.getExecutor().submit(() -> {
						finder.stopScan();
						finder.connect(device.endpoint);
					});
				}

				public void onConnected (DeviceDescriptor device) {
					try {
						WingConsole console = (WingConsole)WING.open(null);
						SessionContext context = console.getConnection();
						// The meter array holds one value per console channel.
						context.meters = new float[console.channels.length];
						context.listener = ended(console);
						device.session.start(context);
						console.bind(device.session.params);
						device.session.getKeepAlive().start();
						attach(console);
					} catch (Exception ex) {
						onError(ex.getMessage());
					}
				}

				public void onError (String message) { LogDispatcher.error("Main", "Wing: " + message); }
			};
			finder.scan();
		}
		// These two choices only show a screen. Nothing is attached here.
		case "remote" -> onUi(() -> { app.screens.show(new RemoteMixer(app)); return null; });
		case "wireless" -> onUi(() -> {
			WirelessScreen screen = new WirelessScreen(app.screens);
			app.screens.show(screen);
			screen.onClick(0, host);
			return null;
		});
		default -> throw new ArgException("Unknown console: " + name);
		}
	}

	/** Serves the console through the API and shows its pages. */
	private void attach (AppContext<?> console) throws Exception {
		session.attach(console);
		// onUi blocks until the pages have opened.
		onUi(() -> mainScreen.open(console));
		LogDispatcher.info("Main", "Attached " + console.info.name);
	}

	/** Hears the end of the console's link: while it is still the one attached, the clients then see none. */
	private SessionContext.Listener ended (AppContext<?> console) {
		return (reason, error) -> {
			LogDispatcher.error("Main", console.info.name + ": " + reason);
			// The identity check keeps a newer console from being detached when an older link
			// ends.
			if (session.mixer == console) session.attach(null);
		};
	}

	private static <T> T onUi (Callable<T> job) throws Exception {
		// The caller blocks until the job finishes, and a job's exception comes out wrapped by
		// get. The caller must not be on the UI thread, whose one thread would then wait on
		// itself.
		return Platform.instance.scheduler().submit(job).get();
	}
}
