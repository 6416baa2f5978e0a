/*
 * The constructor chosen sets type and the one non-null payload; the payloads have no setters, so
 * only selectStatus and createTimes change later. A label is held as an OAContactsSelectLabel
 * rather than a bare LabelDTO, so its select and expanded state come along with it.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * Something picked in the contacts pickers: a department (type 1), a label (type 2) or a
 * contact (type 3); createTimes keeps the order of picking.
 */
public class OAContactsSelected {
    private int type;
    private OrganizationDTO organizationDTO;
    private OAContactsSelectLabel label;
    private OrganizationMemberDetailDTO detailDTO;
    private int selectStatus;
    /**
     * Stays 0 until setCreateTimes, so when sorted ascending an unset item comes before any item
     * stamped with a positive value.
     */
    private long createTimes;

    public OAContactsSelected(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
        this.type = 1;
    }

    public OAContactsSelected(OAContactsSelectLabel label) {
        this.label = label;
        this.type = 2;
    }

    public OAContactsSelected(OrganizationMemberDetailDTO detailDTO) {
        this.detailDTO = detailDTO;
        this.type = 3;
    }

    public int getType() {
        return type;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public OAContactsSelectLabel getLabel() {
        return label;
    }

    public OrganizationMemberDetailDTO getDetailDTO() {
        return detailDTO;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public long getCreateTimes() {
        return createTimes;
    }

    public void setCreateTimes(long createTimes) {
        this.createTimes = createTimes;
    }
}
