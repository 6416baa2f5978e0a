/*
 * Fuller read-only contact view than SceneContactDTO: besides name, user id, avatar and the admin
 * and visible flags, it holds an English name, gender, work email, account, region code, two
 * tokens, enterprise name, a manager's detail id, and lists of departments, job levels, job
 * positions and labels. Only getters exist, so every field stays null unless filled reflectively.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationJobPositionDTO;
import java.util.List;

public class SceneContactV2DTO {

    private String contactName;
    private String contactToken;
    private Long userId;
    private Byte adminFlag;
    private String contactEnglishName;
    private Byte gender;
    private String workEmail;
    private String contactShortToken;
    /**
     * regionCode is a String here, while BindPhoneCommand holds its region code as an Integer.
     */
    private String regionCode;
    /**
     * Each list getter returns the stored list itself, so a caller's change alters this object.
     */
    private List<OrganizationDTO> departments;
    private Byte visibleFlag;
    private Long detailId;
    private List<OrganizationJobPositionDTO> jobPositions;
    private List<LabelDTO> labels;
    private String account;
    /**
     * jobLevels is typed as a list of OrganizationDTO, the same element type as departments, not a
     * job-level type of its own.
     */
    private List<OrganizationDTO> jobLevels;
    private Long managerDetailId;
    private String enterpriseName;
    private String contactAvatar;

    public String getContactName() {
        return contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public Long getUserId() {
        return userId;
    }

    public Byte getAdminFlag() {
        return adminFlag;
    }

    public String getContactEnglishName() {
        return contactEnglishName;
    }

    public Byte getGender() {
        return gender;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public String getContactShortToken() {
        return contactShortToken;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public List<OrganizationDTO> getDepartments() {
        return departments;
    }

    public Byte getVisibleFlag() {
        return visibleFlag;
    }

    public Long getDetailId() {
        return detailId;
    }

    public List<OrganizationJobPositionDTO> getJobPositions() {
        return jobPositions;
    }

    public List<LabelDTO> getLabels() {
        return labels;
    }

    public String getAccount() {
        return account;
    }

    public List<OrganizationDTO> getJobLevels() {
        return jobLevels;
    }

    public Long getManagerDetailId() {
        return managerDetailId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }
}
