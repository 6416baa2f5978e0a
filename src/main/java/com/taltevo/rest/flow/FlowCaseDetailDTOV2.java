/*
 * Gives the full detail of one flow case through getters only: the identifiers and references
 * found in FlowCaseBriefDTO plus every lane, a form print URL, flow main id and version, module
 * type, the processors at the current node, per-user-type button sets, applicant, creation time
 * and the case entities. Nothing in this class assigns a value, so fields are filled reflectively
 * or read null.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;
import java.util.List;

public class FlowCaseDetailDTOV2 {

    private String customObject;
    private Long id;
    private Long ownerId;
    private String title;
    private Long referId;
    private String referType;
    private String ownerType;
    /**
     * Each FlowLaneLogDTO carries its own isCurrentLane and laneLevel, so the current lane is
     * found by scanning this list rather than read from a field as in FlowCaseBriefDTO.
     */
    private List<FlowLaneLogDTO> lanes;
    private Long organizationId;
    private String currNodeParams;
    private Long originAppId;
    private Long stepCount;
    private Long formValueId;
    private Long currentNodeId;
    private String formPrintUrl;
    /**
     * A raw code for FlowCaseStatus.fromCode: 0 maps to ABSORTED and 2 to INVALID.
     */
    private Byte status;
    private Long flowMainId;
    private String flowVersion;
    private Long moduleId;
    /**
     * This is a Byte, whereas FlowModuleType carries String codes, so FlowModuleType cannot decode
     * it.
     */
    private Byte moduleType;
    /**
     * Holds the current node's processors as FlowCaseUserDTO entries, the same type that
     * FlowCaseSupervisorDTO uses for its supervisors.
     */
    private List<FlowCaseUserDTO> currentNodeProcessors;
    /**
     * Groups buttons under a flowUserType string, alongside the flat allButtons and buttons lists;
     * nothing here keeps the three lists consistent, and each may be null on its own.
     */
    private List<FlowCaseUserInfo> userInfos;
    private List<FlowButtonDTO> allButtons;
    private Long applyUserId;
    private String content;
    private String moduleName;
    private Timestamp createTime;
    private List<FlowCaseEntity> entities;
    private List<FlowButtonDTO> buttons;

    public String getCustomObject() {
        return customObject;
    }

    public Long getId() {
        return id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public Long getReferId() {
        return referId;
    }

    public String getReferType() {
        return referType;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public List<FlowLaneLogDTO> getLanes() {
        return lanes;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getCurrNodeParams() {
        return currNodeParams;
    }

    public Long getOriginAppId() {
        return originAppId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public String getFormPrintUrl() {
        return formPrintUrl;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getFlowMainId() {
        return flowMainId;
    }

    public String getFlowVersion() {
        return flowVersion;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public List<FlowCaseUserDTO> getCurrentNodeProcessors() {
        return currentNodeProcessors;
    }

    public List<FlowCaseUserInfo> getUserInfos() {
        return userInfos;
    }

    public List<FlowButtonDTO> getAllButtons() {
        return allButtons;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public String getContent() {
        return content;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }
}
