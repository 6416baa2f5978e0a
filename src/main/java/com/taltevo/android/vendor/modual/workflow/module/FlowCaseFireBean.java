/*
 * Carries everything the follow-up screens of a flow button need to fire it: the case and its
 * module, the current node and step count, and the button with its options. Being Serializable, it
 * can travel in a Bundle or an Intent between those screens; every field must stay Serializable,
 * or writing the bean fails. All fields are boxed types or String, so null means not set, and
 * unboxing an unset field throws NullPointerException. No serialVersionUID is declared, so Java
 * derives one from the class shape, and changing the fields changes it.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.rest.flow.FlowStepType;

import java.io.Serializable;

/**
 * What the screens after a flow button (processor, subject, branch) need to fire it: the case,
 * its current node and the button.
 */
public class FlowCaseFireBean implements Serializable {
    /**
     * Id of the flow case the button acts on.
     */
    private Long flowCaseId;
    private Long flowMainId;
    private String flowVersion;
    private Long moduleId;
    private Byte moduleType;
    /**
     * The step count and current node are a snapshot taken when the bean was filled; nothing here
     * refreshes them if the case moves on meanwhile.
     */
    private Long stepCount;
    private Long currentNodeId;
    private Long ownerId;
    private String ownerType;
    private Long referId;
    private Long organizationId;
    /**
     * The button to fire and its step type.
     */
    private Long buttonId;
    private FlowStepType flowStepType;
    /**
     * Byte codes kept as received; this bean neither checks nor interprets their values.
     */
    private Byte needProcessor;
    private Byte needSubject;
    /**
     * Kept as a String code, not a FlowUserType, so whoever reads it must convert it.
     */
    private String flowUserType;
    private Byte needSelectBranch;
    private Long conditionNodeId;
    private Byte subjectRequiredFlag;
    private Byte gotoNodeType;
    private String gotoNodeName;

    /**
     * Getters and setters are plain: none of them validates, copies or defaults a value.
     */
    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowMainId() {
        return flowMainId;
    }

    public void setFlowMainId(Long flowMainId) {
        this.flowMainId = flowMainId;
    }

    public String getFlowVersion() {
        return flowVersion;
    }

    public void setFlowVersion(String flowVersion) {
        this.flowVersion = flowVersion;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getReferId() {
        return referId;
    }

    public void setReferId(Long referId) {
        this.referId = referId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public FlowStepType getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(FlowStepType flowStepType) {
        this.flowStepType = flowStepType;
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

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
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

    public Byte getGotoNodeType() {
        return gotoNodeType;
    }

    public void setGotoNodeType(Byte gotoNodeType) {
        this.gotoNodeType = gotoNodeType;
    }

    public String getGotoNodeName() {
        return gotoNodeName;
    }

    public void setGotoNodeName(String gotoNodeName) {
        this.gotoNodeName = gotoNodeName;
    }
}
