// Stand-in for the licence backend's protocol class, which cannot be had: its answer on one licence.
package org.devcore.protocols.web.backend.dto.license;

/**
 * The backend's word on one licence: whether it is still active, why its renewal failed, or the
 * text of its renewed licence.
 */
public final class StateResultDto {
	public String uid;
	public boolean isActive;
	public String renewalError;
	public String renewed;
}
