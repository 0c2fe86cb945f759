// Stand-in for the licence backend's protocol class, which cannot be had: its answer that
// lorviDex.licensing.LicenseRenewer reads.
package org.devcore.protocols.web.backend.dto.license;

import java.util.ArrayList;
import java.util.List;

/** The answer to POST /license/state. */
public final class StateResultsDto {
	public List<StateResultDto> states = new ArrayList<>();
}
