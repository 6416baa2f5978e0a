/*
 * Read-only view of one archived contact. It holds the name, avatar, contact token and region
 * code, work email and a visibility byte. It also holds the contact's departments with a full path
 * name, its labels and job positions, and its initial and pinyin strings. Every getter returns the
 * stored value or reference, so callers share the same lists.
 */
package com.taltevo.officeauto.rest.archives;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.org.OrgJobPositionDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import java.util.List;

public class ArchivesContactDTO {

    /**
     * A list of OrganizationDTO; fullPathDptName carries the department path as one separate
     * string.
     */
    private List<OrganizationDTO> departments;
    private List<LabelDTO> labels;
    private String avatar;
    private String contactName;
    private String contactToken;
    /**
     * detailId and targetId are separate ids; targetType is a byte whose codes are not defined
     * here.
     */
    private Long detailId;
    private Long targetId;
    private String fullPathDptName;
    /**
     * fullInitial, fullPinyin and initial are stored as given; nothing here derives them from
     * contactName.
     */
    private String fullInitial;
    private String fullPinyin;
    private List<OrgJobPositionDTO> jobPositions;
    private String regionCode;
    private String initial;
    private Byte targetType;
    private String workEmail;
    private Byte visibleFlag;

    public List<OrganizationDTO> getDepartments() {
        return departments;
    }

    public List<LabelDTO> getLabels() {
        return labels;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public Long getDetailId() {
        return detailId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public String getFullPathDptName() {
        return fullPathDptName;
    }

    public String getFullInitial() {
        return fullInitial;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public List<OrgJobPositionDTO> getJobPositions() {
        return jobPositions;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getInitial() {
        return initial;
    }

    public Byte getTargetType() {
        return targetType;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public Byte getVisibleFlag() {
        return visibleFlag;
    }
}
