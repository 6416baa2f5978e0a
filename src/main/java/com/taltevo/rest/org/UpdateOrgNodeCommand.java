/*
 * Wraps the organization node to update; toString gives its JSON form.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class UpdateOrgNodeCommand {

	/**
	 * Bean Validation rejects a null node only when the command is validated; the constructors
	 * themselves accept null.
	 */
	@NotNull
	private OrgNodeDTO orgNodeDTO;

	public UpdateOrgNodeCommand() {
	}

	public UpdateOrgNodeCommand(OrgNodeDTO orgNodeDTO) {
		this.orgNodeDTO = orgNodeDTO;
	}

	public OrgNodeDTO getOrgNodeDTO() {
		return orgNodeDTO;
	}

	public void setOrgNodeDTO(OrgNodeDTO orgNodeDTO) {
		this.orgNodeDTO = orgNodeDTO;
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
