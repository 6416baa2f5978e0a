/*
 * A request for a page of tasks. It filters on app, service type, deadline, operation time, search
 * text, relation, type, status, organization, creation time and location, and also carries paging
 * by anchor and size plus modules to hide. Most fields have getters and setters, but orderType,
 * originAppId, serviceType, deadline and operationTime have only setters, placed after toString.
 * toString hands the command to StringHelper.toJsonString.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class ListGeneralTasksCommand {
    private Byte orderType;
    private Long originAppId;
    private String serviceType;
    private Long deadline;
    private Long operationTime;

    private String searchText;
    private Byte relationType;
    /**
     * A Byte code of the kind GeneralTaskType.fromCode maps, 0 or 1, with any other value giving
     * null.
     */
    private Byte taskType;
    private Byte status;
    /**
     * pageAnchor and pageSize are boxed, so an unset value stays null rather than 0.
     */
    private Long pageAnchor;
    private Integer pageSize;
    /**
     * Declared as ArrayList, not List, so setHiddenModules accepts only an ArrayList and stores
     * that same instance.
     */
    private ArrayList<Long> hiddenModules;
    private Long organizationId;
    /**
     * A list of Long values rather than a single time, of the same type as
     * CountGeneralTasksCommand.createTime.
     */
    private List<Long> createTime;
    private String locationType;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public Byte getRelationType() {
        return relationType;
    }

    public void setRelationType(Byte relationType) {
        this.relationType = relationType;
    }

    public Byte getTaskType() {
        return taskType;
    }

    public void setTaskType(Byte taskType) {
        this.taskType = taskType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<Long> getHiddenModules() {
        return hiddenModules;
    }

    public void setHiddenModules(ArrayList<Long> hiddenModules) {
        this.hiddenModules = hiddenModules;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public List<Long> getCreateTime() {
        return createTime;
    }

    public void setCreateTime(List<Long> createTime) {
        this.createTime = createTime;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public void setOriginAppId(Long originAppId) {
        this.originAppId = originAppId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }
}
