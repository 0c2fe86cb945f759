// Stand-in for the licence backend's protocol class, which cannot be had: one installed licence as
// lorviDex.licensing.LicenseRenewer reports it.
package org.devcore.protocols.web.backend.dto.license;

/** One installed licence as reported to the backend; renew asks for a new one. */
public final class LicenseStateDto {
	public String uid;
	public String hwid;
	public boolean renew;
}
