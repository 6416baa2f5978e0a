/*
 * A mutable row holder in which only the fields that match type are filled, the others staying
 * null, 0 or false, so readers must switch on type before reading a payload. OAContactsModule
 * reads organizationDTO for type 1, contactDTO for 2, departmentTitle for 3, labelDTO for 4 and
 * letterStr for 5, and uses type itself as the RecyclerView view type.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * One row of a contacts list: type 1 department, 2 contact, 3 department title, 4 label,
 * 5 letter header. selectStatus: 0 not selected, 1 selected, 2 selected and not editable.
 */
public class OAContactsMultipleItem {
    /**
     * Starts at 0 until setType is called.
     */
    private int type;
    private OrganizationMemberDetailDTO contactDTO;
    private OrganizationDTO organizationDTO;
    private LabelDTO labelDTO;
    private int labelType;
    /**
     * Text of a type 5 header; OAContactsModule also adds it to the index bar, one letter per type
     * 5 row.
     */
    private String letterStr;
    /**
     * Read only for contact rows in OAContactsModule, where true hides the row's divider; it
     * starts false, so dividers show by default.
     */
    private boolean hideDivide;
    private boolean myDepartment;
    private OADepartmentTitle departmentTitle;
    private int selectStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getLetterStr() {
        return letterStr;
    }

    public void setLetterStr(String letterStr) {
        this.letterStr = letterStr;
    }

    public boolean isHideDivide() {
        return hideDivide;
    }

    public void setHideDivide(boolean hideDivide) {
        this.hideDivide = hideDivide;
    }

    public boolean isMyDepartment() {
        return myDepartment;
    }

    public void setMyDepartment(boolean myDepartment) {
        this.myDepartment = myDepartment;
    }

    public OADepartmentTitle getDepartmentTitle() {
        return departmentTitle;
    }

    public void setDepartmentTitle(OADepartmentTitle departmentTitle) {
        this.departmentTitle = departmentTitle;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
