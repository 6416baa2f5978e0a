/*
 * Row model of the search results; the two typed constructors set type to match the payload they
 * receive, while the no-argument one leaves type 0 and every payload null for the setters to fill.
 * A label row can only be built through the no-argument constructor and setLabelDTO, since no
 * constructor takes a LabelDTO.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * One row of the contacts search: a department, a contact or a label (type as in
 * OAContactsMultipleItem), with the select type of the picker that opened the search.
 */
public class OAContactsSearchItem {
    private int type;
    /**
     * Starts at 0 until setSelectType; stored on each row.
     */
    private int selectType;
    /**
     * Starts at 0 until setSelectStatus.
     */
    private int selectStatus;
    private int labelType;
    private boolean hideDivide;
    private OrganizationMemberDetailDTO contactDTO;
    private OrganizationDTO organizationDTO;
    private LabelDTO labelDTO;

    /**
     * Leaves type 0; call setType before use, for example 4 together with setLabelDTO for a label
     * row.
     */
    public OAContactsSearchItem() {
    }

    public OAContactsSearchItem(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
        // Type 1 is fixed here, so a department row needs no separate setType call.
        this.type = 1;
    }

    public OAContactsSearchItem(OrganizationMemberDetailDTO contactDTO) {
        this.contactDTO = contactDTO;
        // Type 2 marks a contact row.
        this.type = 2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public boolean isHideDivide() {
        return hideDivide;
    }

    public void setHideDivide(boolean hideDivide) {
        this.hideDivide = hideDivide;
    }

    public OrganizationMemberDetailDTO getContactDTO() {
        return contactDTO;
    }

    public void setContactDTO(OrganizationMemberDetailDTO contactDTO) {
        this.contactDTO = contactDTO;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public LabelDTO getLabelDTO() {
        return labelDTO;
    }

    public void setLabelDTO(LabelDTO labelDTO) {
        this.labelDTO = labelDTO;
    }
}
