// Stand-in for the licence backend's protocol class, which cannot be had: the body that
// lorviDex.licensing.LicenseRenewer posts.
package org.devcore.protocols.web.backend.dto.license;

import java.util.ArrayList;
import java.util.List;

/** The body of POST /license/state: every installed licence. */
public final class LicenseStatesDto {
	public final List<LicenseStateDto> states = new ArrayList<>();
}
