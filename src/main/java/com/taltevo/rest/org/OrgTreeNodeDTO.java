/*
 * Recursive tree node that pairs an organization node with its child nodes; toString renders it as
 * JSON.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

import java.util.List;

public class OrgTreeNodeDTO {

	private OrgNodeDTO orgNodeDTO ;
	/**
	 * Child subtrees of the same type. The no-arg constructor leaves this field and orgNodeDTO
	 * null, and the constructor stores the given list itself rather than a copy.
	 */
	private List<OrgTreeNodeDTO> childs ;

	public OrgTreeNodeDTO() {
	}

	public OrgTreeNodeDTO(OrgNodeDTO orgNodeDTO, List<OrgTreeNodeDTO> childs) {
		this.orgNodeDTO = orgNodeDTO;
		this.childs = childs;
	}

	public OrgNodeDTO getOrgNodeDTO() {
        return orgNodeDTO;
    }

    public void setOrgNodeDTO(OrgNodeDTO orgNodeDTO) {
        this.orgNodeDTO = orgNodeDTO;
    }

    public List<OrgTreeNodeDTO> getChilds() {
		return childs;
	}

	public void setChilds(List<OrgTreeNodeDTO> childs) {
		this.childs = childs;
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
