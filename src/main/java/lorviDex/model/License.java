package lorviDex.model;

/**
 * One licence as its file holds it. The renewer names the key uid and the notifier names the
 * product feature, so LicenseCodec fills both names from one field.
 */
public class License {
	public String key, uid;
	public String productName, feature;
	public String appType;
	/** Milliseconds since the epoch; 0 never expires */
	public long expiry;
	/** The hardware id of the device the licence was issued for */
	public String hwid;
}
