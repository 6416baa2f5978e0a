/*
 * Organization tree node that, unlike the plain node, also carries a list of member DTOs at each
 * level; toString renders it as JSON.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

import java.util.List;

public class OrgV2TreeNodeDTO {

	/**
	 * 员工的树
	 */
	private List<OrgMemberDTO> orgMemberDTOS;

	/**
	 * 机构树
	 */
	private OrgNodeDTO orgNodeDTO ;

	/**
	 * 下层机构树
	 */
	private List<OrgV2TreeNodeDTO> childs ;

	public OrgV2TreeNodeDTO() {
	}

	/**
	 * Sets only the node and its children; orgMemberDTOS stays null until setOrgMemberDTOS is
	 * called.
	 */
	public OrgV2TreeNodeDTO(OrgNodeDTO orgNodeDTO, List<OrgV2TreeNodeDTO> childs) {
		this.orgNodeDTO = orgNodeDTO;
		this.childs = childs;
	}

	public List<OrgMemberDTO> getOrgMemberDTOS() {
		return orgMemberDTOS;
	}

	public void setOrgMemberDTOS(List<OrgMemberDTO> orgMemberDTOS) {
		this.orgMemberDTOS = orgMemberDTOS;
	}

	public OrgNodeDTO getOrgNodeDTO() {
        return orgNodeDTO;
    }

    public void setOrgNodeDTO(OrgNodeDTO orgNodeDTO) {
        this.orgNodeDTO = orgNodeDTO;
    }

    public List<OrgV2TreeNodeDTO> getChilds() {
		return childs;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show up in
	 * this node.
	 */
	public void setChilds(List<OrgV2TreeNodeDTO> childs) {
		this.childs = childs;
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
