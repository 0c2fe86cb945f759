/*
 * Tests FileLicenseManager on a temporary folder with app type desktop and a reporter whose events
 * are gathered in reports. Licence texts are key=value lines whose signature never verifies, so
 * activation can store a licence but never make it active. The tests cover reload status and
 * folder creation, storing and finding a licence, and each activation error with its message. A
 * last test checks which features are unlocked and which products FeatureCatalog finds for a
 * feature code.
 */
package lorviDex.license;

import lorviDex.app.AppDescriptor;
import lorviDex.event.ReporterSource;
import lorviDex.feature.FeatureGroup;
import lorviDex.feature.FeatureInfo;
import lorviDex.format.DateFormats;
import lorviDex.licensing.PublicKeyProvider;
import lorviDex.model.License;
import lorviDex.product.ProductDefinition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

final class FileLicenseManagerTest {

	@TempDir Path dir;
	private final List<Object> reports = new ArrayList<>();

	/**
	 * Each call makes a new manager over the same folder, so a second manager sees what the first
	 * one wrote.
	 */
	private FileLicenseManager manager () {
		ReporterSource reporter = new ReporterSource();
		reporter.listeners.add((event, source) -> reports.add(event));
		return new FileLicenseManager(dir.toString(), new PublicKeyProvider(), new AppDescriptor(), "desktop", reporter);
	}

	/** A licence text whose signature is no signature: it never verifies. */
	static String text (String key, String product, String appType, long expiry) {
		// Expiry is in milliseconds: 0 passes the expiry check in these tests, while 1000 counts
		// as expired.
		return "key=" + key + "\nproduct=" + product + "\nappType=" + appType + "\nexpiry=" + expiry
				+ "\nhwid=00\nsignature=" + Base64.getEncoder().encodeToString(new byte[256]) + "\n";
	}

	@Test
	void reloadWithNoLicencesCreatesTheFolder () {
		FileLicenseManager m = manager();
		// Status is 0 before any reload and 1 after it, and the reload reports a single event, 3.
		assertEquals(0, m.getStatus().code);
		m.reload();
		assertEquals(1, m.getStatus().code);
		assertEquals(List.of(3), reports);
		assertTrue(m.getActiveLicenses().isEmpty());
		assertTrue(m.getInvalidLicenses().isEmpty());
		assertTrue(new File(dir.toFile(), "licenses").isDirectory());
	}

	@Test
	void badSignatureIsStoredInactiveFoundReloadedAndRemoved () throws Exception {
		String text = text("K1", "prod", "desktop", 0);
		// A signature that fails leaves activated false but still returns the parsed licence and
		// the file it wrote.
		ActivationResult result = manager().activate(text);
		assertFalse(result.activated);
		assertEquals("K1", result.license.key);
		// The file is named after the product, and the stored text is byte for byte what was
		// given.
		File file = new File(dir.toFile(), "licenses/license_prod.lic");
		assertEquals(file.getCanonicalFile(), result.licenseFile.getCanonicalFile());
		assertEquals(text, Files.readString(file.toPath()));

		FileLicenseManager m = manager();
		// A fresh manager reading the same folder lists the licence as invalid, and findLicense
		// returns that very object.
		m.reload();
		assertTrue(m.getActiveLicenses().isEmpty());
		assertEquals("K1", m.getInvalidLicenses().get(0).key);
		assertSame(m.getInvalidLicenses().get(0), m.findLicense("K1"));
		assertNull(m.findLicense("K2"));

		// Removing by key deletes the stored file.
		m.removeLicenses("K1");
		assertFalse(file.exists());
	}

	@Test
	void activationErrors () throws IOException {
		FileLicenseManager m = manager();
		// Text that does not parse, or an expiry that is not a number, gives the same message,
		// "License file invalid".
		assertEquals("License file invalid", assertThrows(IOException.class, () -> m.activate("hello")).getMessage());
		assertEquals("License file invalid", assertThrows(IOException.class,
				() -> m.activate(text("K", "p", "desktop", 0).replace("expiry=0", "expiry=soon"))).getMessage());
		assertEquals("License file not for this app type", assertThrows(IOException.class,
				() -> m.activate(text("K", "p", "mobile", 0))).getMessage());
		LicenseExpiredException expired = assertThrows(LicenseExpiredException.class, () -> m.activate(text("K", "p", "desktop", 1000)));
		assertEquals("License expired: " + DateFormats.getDateFormat().format(new Date(1000)), expired.getMessage());
		// A product with a slash, which would go into the file name, is refused.
		assertEquals("License product name invalid", assertThrows(IOException.class,
				() -> m.activate(text("K", "a/b", "desktop", 0))).getMessage());
		// None of the failed activations left a licence behind.
		assertTrue(m.getInvalidLicenses().isEmpty());

		// A file that is no licence is skipped on reload.
		Files.writeString(dir.resolve("licenses/junk.lic"), "junk");
		m.reload();
		assertEquals(1, m.getStatus().code);
		assertTrue(m.getInvalidLicenses().isEmpty());
	}

	@Test
	void reactivateWithABadTextFailsAndChangesNothing () {
		// No licence can pass the check here, so there are no active entries to put back.
		FileLicenseManager m = manager();
		m.reload();
		// The new text fails before anything changes, so both lists stay empty.
		assertEquals("License file invalid", assertThrows(IOException.class, () -> m.reactivate("OLD", "not a licence")).getMessage());
		assertTrue(m.getActiveLicenses().isEmpty());
		assertTrue(m.getInvalidLicenses().isEmpty());
	}

	@Test
	void unsoldFeaturesAreUnlockedAndSoldOnesNeedALicence () {
		FeatureGroup group = new FeatureGroup();
		FeatureInfo free = new FeatureInfo(group, 7), sold = new FeatureInfo(group, 8);
		FileLicenseManager m = manager();
		m.reload();
		// Feature 7 is sold by no product, so it is unlocked without a licence, while feature 8 is
		// sold and stays locked with none held.
		assertTrue(m.isUnlocked(free));
		assertFalse(m.isUnlocked(sold));

		List<ProductDefinition> eight = FeatureCatalog.findProductsByCode(8);
		assertEquals(2, eight.size());
		assertTrue(FeatureCatalog.findProductsByCode(7).isEmpty());
		// Product names are built from FeatureNames parts rather than written out here.
		assertTrue(FeatureCatalog.findProductByName(FeatureNames.productName8Alt()).hasCode(8));
		assertEquals("Everything Pack", FeatureCatalog.findProductByName(
				FeatureNames.bundleVariantPrefix() + FeatureNames.bundleVariantSuffix3()).getName());
		assertNull(FeatureCatalog.findProductByName("none"));
		assertTrue(FeatureCatalog.getFeatures(eight.get(0)).contains(sold));
		assertFalse(FeatureCatalog.getFeatures(eight.get(0)).contains(free));
		// A null product yields an empty feature set rather than an error.
		assertTrue(FeatureCatalog.getFeatures(null).isEmpty());
	}
}
