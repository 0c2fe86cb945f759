/*
 * Checks LicenseRenewer against a local licence server with no licence held, and checks the
 * dialogs LicenseNotifier shows on an App's window for renewal, deactivation, a renewal that is
 * needed soon and a failure. The main screen is shown first so that the notifier has a screen to
 * fire events on. The last test checks how LicenseInfo builds its display name.
 */
package lorviDex.licensing;

import lorviDex.app.App;
import lorviDex.app.AppDescriptor;
import lorviDex.backend.BackendClient;
import lorviDex.dialog.Dialog;
import lorviDex.event.ReporterSource;
import lorviDex.format.DateFormats;
import lorviDex.license.FileLicenseManager;
import lorviDex.main.MainScreen;
import lorviDex.model.License;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.LicenseServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

final class LicenseRenewerTest {

	@TempDir Path dir;
	private final App app = new App();
	private final MainScreen main = new MainScreen(app.screens);
	private final LicenseNotifier notifier = new LicenseNotifier(app);
	private LicenseServer server;

	/**
	 * The main screen must be current before any notifier call, since the events asserted below
	 * are fired on it.
	 */
	LicenseRenewerTest () { app.screens.show(main); }

	@AfterEach
	void stop () { if (server != null) server.server.stop(0); }

	private static License license (String key, String product, long expiry) {
		License l = new License();
		// The key doubles as the uid, and the product name doubles as the feature.
		l.key = l.uid = key;
		l.productName = l.feature = product;
		l.expiry = expiry;
		return l;
	}

	/**
	 * Asserts that exactly one dialog is open and removes it, so the next step starts with no
	 * dialog.
	 */
	private Dialog onlyDialog () {
		assertEquals(1, app.window.dialogs.size());
		return app.window.dialogs.remove(0);
	}

	@Test
	void refusedRenewalChangesNothing () throws Exception {
		// Port 0 lets the server take a free port, which is read back from its address when the
		// client is built.
		server = new LicenseServer(0);
		FileLicenseManager manager = new FileLicenseManager(dir.toString(), new PublicKeyProvider(), new AppDescriptor(), "desktop", new ReporterSource());
		manager.reload();
		// No licence can pass the signature check, so none is held and none is near expiry.
		new LicenseRenewer(new BackendClient("http://127.0.0.1:" + server.server.getAddress().getPort()), notifier, manager).run();
		assertTrue(app.window.dialogs.isEmpty());
		assertTrue(manager.getActiveLicenses().isEmpty());
	}

	@Test
	void notifierDialogs () {
		List<Integer> events = new ArrayList<>();
		main.events.listeners.add((event, source) -> events.add(event));
		List<License> licenses = List.of(license("A", "alpha", 0), license("B", "beta", 0));

		notifier.onRenewed(licenses);
		Dialog renewed = onlyDialog();
		assertEquals("Licenses renewed", renewed.title);
		// The renewed list gives one "- name" line per product, ending in a newline.
		assertTrue(renewed.message.endsWith(":\n- alpha\n- beta\n"));

		notifier.onDeactivated(licenses);
		Dialog deactivated = onlyDialog();
		assertEquals("Licenses deactivated", deactivated.title);
		// The deactivated list joins the product names with commas on one line.
		assertTrue(deactivated.message.endsWith(":\nalpha, beta"));
		// Renewal and deactivation each fire event 3 on the main screen.
		assertEquals(List.of(3, 3), events);
		// The dialog is put back on the window so that the click acts on a shown dialog. The
		// positive button then opens the screen titled Licenses.
		app.window.dialogs.add(deactivated);
		deactivated.click(Dialog.POSITIVE);
		assertEquals("Licenses", app.window.title);

		notifier.onRenewalRequired(List.of(license("C", "gamma", 86400000L)));
		Dialog required = onlyDialog();
		assertEquals("Licenses renewal required", required.title);
		// Each licence due for renewal is listed with its expiry date, formatted with the shared
		// date format.
		assertTrue(required.message.endsWith(":\n- gamma: " + DateFormats.getDateFormat().format(new Date(86400000L)) + "\n"));

		notifier.onRenewalFailed("No such licence");
		Dialog failed = onlyDialog();
		assertEquals("License renewal failed", failed.title);
		// A failure shows the given reason as the whole message.
		assertEquals("No such licence", failed.message);
	}

	@Test
	void displayNameAddsTheOwner () {
		LicenseInfo<Object> info = new LicenseInfo<>();
		info.name = "Pro";
		assertEquals("Pro", info.getDisplayName());
		info.owner = new LicenseInfo.Owner();
		info.owner.name = "Ann";
		// Once an owner is set, the display name appends "for" and the owner's name.
		assertEquals("Pro for Ann", info.getDisplayName());
	}
}
