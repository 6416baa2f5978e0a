/*
 * Wraps an OrganizationDTO fixed at construction with a selection status and type that callers set
 * afterwards.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.rest.organization.OrganizationDTO;

/**
 * A department in the department picker; type 1 is the root organization.
 */
public class OAContactsDepartmentSelectItem {
    private OrganizationDTO organizationDTO;
    /**
     * Starts at 0 until setSelectedStatus is called.
     */
    private int selectedStatus;
    /**
     * Defaults to 0, so an item counts as the root only after setType(1) is called.
     */
    private int type;

    public OAContactsDepartmentSelectItem(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
