/*
 * Summarises one flow case through getters only: ids, owner and refer references, organization,
 * module and app ids, step count, form value id, the current lane and node, its buttons and its
 * key/value entities, content and status. Nothing here assigns a value, so fields are filled
 * reflectively or read null. It holds a single current lane, where FlowCaseDetailDTOV2 keeps the
 * full lane list.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowCaseBriefDTO {

    private Long id;
    private String customObject;
    private Long ownerId;
    private String title;
    private Long referId;
    private String referType;
    private String ownerType;
    private FlowLaneLogDTO currentLane;
    private Long organizationId;
    private String currNodeParams;
    private Long originAppId;
    private Long stepCount;
    private Long formValueId;
    private Long currentNodeId;
    private Long moduleId;
    /**
     * The list may be null as well as empty, so check for null before iterating.
     */
    private List<FlowButtonDTO> buttons;
    private List<FlowCaseEntity> entities;
    private String content;
    /**
     * A raw status code that FlowCaseStatus.fromCode maps: 1 gives FINISHED and 3 gives PROCESS,
     * while null or an unknown value such as 7 gives null.
     */
    private Byte status;

    public Long getId() {
        return id;
    }

    public String getCustomObject() {
        return customObject;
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

    public FlowLaneLogDTO getCurrentLane() {
        return currentLane;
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

    public Long getModuleId() {
        return moduleId;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    public String getContent() {
        return content;
    }

    public Byte getStatus() {
        return status;
    }
}
