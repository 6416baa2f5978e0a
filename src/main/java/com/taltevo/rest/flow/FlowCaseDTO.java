/*
 * Lists one flow case as a mutable bean with a setter for every field: title, content, the current
 * lane as plain text, route URI, module id and name, applicant, current node, status and two
 * timestamps. Unlike FlowCaseBriefDTO it keeps the lane as a String rather than a FlowLaneLogDTO.
 * toString hands the object to StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

public class FlowCaseDTO {
    private String title;
    private String currentLane;
    private String content;
    /**
     * java.sql.Timestamp is mutable, and the accessors store and return the same instance, so
     * changing a returned value also changes this DTO; copy it first if it must stay fixed.
     */
    private Timestamp lastStepTime;
    private Long id;
    private String routeUri;
    /**
     * This flag is held as a String, not as a Byte like status, so comparisons are textual and
     * case-sensitive.
     */
    private String needEvaluate;
    /**
     * A raw FlowCaseStatus code: through FlowCaseStatus.fromCode, 4 maps to SUPPORT-free SUSPEND
     * and a null status maps to null.
     */
    private Byte status;
    private Long moduleId;
    private Long applyUserId;
    private Long currentNodeId;
    private String moduleName;
    private Timestamp createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentLane() {
        return currentLane;
    }

    public void setCurrentLane(String currentLane) {
        this.currentLane = currentLane;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Timestamp getLastStepTime() {
        return lastStepTime;
    }

    public void setLastStepTime(Timestamp lastStepTime) {
        this.lastStepTime = lastStepTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRouteUri() {
        return routeUri;
    }

    public void setRouteUri(String routeUri) {
        this.routeUri = routeUri;
    }

    public String getNeedEvaluate() {
        return needEvaluate;
    }

    public void setNeedEvaluate(String needEvaluate) {
        this.needEvaluate = needEvaluate;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
