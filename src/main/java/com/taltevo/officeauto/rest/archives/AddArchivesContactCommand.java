/*
 * Input for adding or changing a contact in an organization's archives. It covers identity (name,
 * English name, gender, account), the contact token with its region code and short token, and work
 * email. It also links the contact to departments, job positions, job levels, labels and a manager
 * detail id, and carries a visibility flag and an operate type. Only organizationId and detailId
 * can be read back; the other fields are set-only. Every field is boxed or a reference, so any may
 * be null.
 */
package com.taltevo.officeauto.rest.archives;

import java.util.ArrayList;
import java.util.List;

public class AddArchivesContactCommand {

    private Long organizationId;
    private Long detailId;
    private String contactName;
    private String contactEnName;
    private Byte gender;
    private String contactToken;
    private String regionCode;
    private String workEmail;
    /**
     * Declared as ArrayList rather than List, unlike the other id lists, so setDepartmentIds
     * accepts only an ArrayList.
     */
    private ArrayList<Long> departmentIds;
    private Byte visibleFlag;
    private String contactShortToken;
    /**
     * A separate field from detailId; this class does not relate the two.
     */
    private Long updateDetailId;
    /**
     * jobPositionIds, labelIds and jobLevelIds are stored as passed, so later changes to the
     * caller's lists show up here.
     */
    private List<Long> jobPositionIds;
    private List<Long> labelIds;
    /**
     * A Byte code whose values are not defined in this class.
     */
    private Byte operateType;
    private List<Long> jobLevelIds;
    private String account;
    private Long managerDetailId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactEnName(String contactEnName) {
        this.contactEnName = contactEnName;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public void setDepartmentIds(ArrayList<Long> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setVisibleFlag(Byte visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public void setContactShortToken(String contactShortToken) {
        this.contactShortToken = contactShortToken;
    }

    public void setUpdateDetailId(Long updateDetailId) {
        this.updateDetailId = updateDetailId;
    }

    public void setJobPositionIds(List<Long> jobPositionIds) {
        this.jobPositionIds = jobPositionIds;
    }

    public void setLabelIds(List<Long> labelIds) {
        this.labelIds = labelIds;
    }

    public void setOperateType(Byte operateType) {
        this.operateType = operateType;
    }

    public void setJobLevelIds(List<Long> jobLevelIds) {
        this.jobLevelIds = jobLevelIds;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setManagerDetailId(Long managerDetailId) {
        this.managerDetailId = managerDetailId;
    }
}
