/*
 * Describes one organization member entry: department placement, a target id and type, contact
 * details, initial and pinyin strings, a visibility flag and job position names. Every field is a
 * nullable reference stored exactly as given. No setter derives one field from another, so each
 * value must be filled in separately.
 */
package com.taltevo.rest.neworganization;

import java.util.List;

public class OrganizationMemberDetailDTO {

    /**
     * departmentId, departmentName and fullDepartmentName are independent; changing one does not
     * update the others.
     */
    private Long departmentId;
    private Long topOrganizationId;
    private String departmentName;
    /**
     * Interpreted together with targetType; the class does not check that the two agree.
     */
    private Long targetId;
    private Long detailId;
    private String contactName;
    private String avatar;
    /**
     * Stored as given; no format is checked for this token or for workEmail.
     */
    private String contactToken;
    /**
     * initial, fullInitial and fullPinyin are separate strings; none is computed from contactName
     * or from each other.
     */
    private String initial;
    private String fullDepartmentName;
    private String fullInitial;
    private String fullPinyin;
    private String regionCode;
    private Byte targetType;
    private String workEmail;
    /**
     * Boxed, so null means unset rather than 0.
     */
    private Byte visibleFlag;
    /**
     * The setter stores the list reference as passed, so later changes to the caller's list show
     * through here.
     */
    private List<String> jobPositionNames;

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setTopOrganizationId(Long topOrganizationId) {
        this.topOrganizationId = topOrganizationId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setFullDepartmentName(String fullDepartmentName) {
        this.fullDepartmentName = fullDepartmentName;
    }

    public void setFullInitial(String fullInitial) {
        this.fullInitial = fullInitial;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public void setVisibleFlag(Byte visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public void setJobPositionNames(List<String> jobPositionNames) {
        this.jobPositionNames = jobPositionNames;
    }

    public Long getTopOrganizationId() {
        return topOrganizationId;
    }

    public String getFullInitial() {
        return fullInitial;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }
}
