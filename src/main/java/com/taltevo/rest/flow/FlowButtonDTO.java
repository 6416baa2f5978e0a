/*
 * Describes one button on a flow node as a mutable bean: its id, label and owning node id, the
 * step type it names, a target node type and name, a condition node id, a parameter string and
 * several Byte flags. It is the element type of the button lists in FlowCaseBriefDTO,
 * FlowCaseDetailDTOV2 and FlowCaseUserInfo, and the payload of FireButtonRestResponse. Every field
 * is boxed and unchecked, so any may be null.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public class FlowButtonDTO {
    /**
     * The step type is kept as a String rather than a FlowStepType; FlowStepType.fromCode turns it
     * into the enum and gives null for null or an unmatched code, such as the lowercase
     * "approve_step".
     */
    private String flowStepType;
    private String param;
    /**
     * Because the id is a boxed Long, an unset id reads as null, not 0, and ids must be compared
     * with equals, since == on Long compares references outside the small cached range.
     */
    private Long id;
    private String buttonName;
    private Long flowNodeId;
    /**
     * The Byte fields from here down have no enum in this package that maps them, so they are read
     * as raw codes and may be null.
     */
    private Byte formRouteType;
    private Byte gotoNodeType;
    private Byte needProcessor;
    private Byte needSubject;
    private Byte needSelectBranch;
    private Long conditionNodeId;
    private Byte subjectRequiredFlag;
    private String gotoNodeName;

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public Byte getFormRouteType() {
        return formRouteType;
    }

    public void setFormRouteType(Byte formRouteType) {
        this.formRouteType = formRouteType;
    }

    public Byte getGotoNodeType() {
        return gotoNodeType;
    }

    public void setGotoNodeType(Byte gotoNodeType) {
        this.gotoNodeType = gotoNodeType;
    }

    public Byte getNeedProcessor() {
        return needProcessor;
    }

    public void setNeedProcessor(Byte needProcessor) {
        this.needProcessor = needProcessor;
    }

    public Byte getNeedSubject() {
        return needSubject;
    }

    public void setNeedSubject(Byte needSubject) {
        this.needSubject = needSubject;
    }

    public Byte getNeedSelectBranch() {
        return needSelectBranch;
    }

    public void setNeedSelectBranch(Byte needSelectBranch) {
        this.needSelectBranch = needSelectBranch;
    }

    public Long getConditionNodeId() {
        return conditionNodeId;
    }

    public void setConditionNodeId(Long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }

    public Byte getSubjectRequiredFlag() {
        return subjectRequiredFlag;
    }

    public void setSubjectRequiredFlag(Byte subjectRequiredFlag) {
        this.subjectRequiredFlag = subjectRequiredFlag;
    }

    public String getGotoNodeName() {
        return gotoNodeName;
    }

    public void setGotoNodeName(String gotoNodeName) {
        this.gotoNodeName = gotoNodeName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
