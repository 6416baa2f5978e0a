/*
 * Payload that pairs one organization with a list of group type strings; toString serializes it to
 * JSON.
 */
package com.taltevo.rest.org;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ProcessOrganizationTreeDTO {
    @ItemType(OrganizationDTO.class)
    private OrganizationDTO organizationDTO;
    /**
     * Plain strings with no enum type applied, so nothing here checks their values against any set
     * of group types.
     */
    private List<String> groupTypeList;

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public List<String> getGroupTypeList() {
        return groupTypeList;
    }

    public void setGroupTypeList(List<String> groupTypeList) {
        this.groupTypeList = groupTypeList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
