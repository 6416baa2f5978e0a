/*
 * The full view of a task as a response carries it: text, times, status and type codes, routing,
 * people, attachments and nested subtasks. Every field has a getter and a setter, and toString
 * hands the whole object to StringHelper.toJsonString. The list setters store the caller's list
 * itself, and the getters return that same list, so an edit on either side shows on the other.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;
import java.util.List;

public class GeneralTaskDTO {
    private String title;
    private String content;
    /**
     * receiveTime, operationTime and createTime are java.sql.Timestamp values, while deadline
     * below is a Long.
     */
    private Timestamp receiveTime;
    private Timestamp operationTime;
    private Timestamp createTime;
    private String logContent;
    private Byte status;
    private String currentLane;
    /**
     * A Byte code that GeneralTaskType.fromCode maps: 0 to FLOW_CASE, 1 to CUSTOM, anything else
     * to null.
     */
    private Byte taskType;
    private Long id;
    private String routeUri;
    private Long moduleId;
    /**
     * A String, not a Boolean or Byte, so its values are whatever text the sender puts in.
     */
    private String needEvaluate;
    /**
     * Each child is itself a GeneralTaskDTO, so the tree can nest to any depth. Since nothing
     * initializes the list, it may be null or empty.
     */
    private List<GeneralTaskDTO> subTasks;
    private Long applyUserId;
    /**
     * The one processing user; carbonCopyUsers below holds the other users tied to the task.
     */
    private GeneralTaskUserDTO processUser;
    /**
     * A Long, unlike the Timestamp fields above.
     */
    private Long deadline;
    private List<GeneralTaskUserDTO> carbonCopyUsers;
    private List<GeneralTaskImageValue> images;
    private List<GeneralTaskFileValue> files;
    private String moduleType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Timestamp getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Timestamp receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Timestamp getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Timestamp operationTime) {
        this.operationTime = operationTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getCurrentLane() {
        return currentLane;
    }

    public void setCurrentLane(String currentLane) {
        this.currentLane = currentLane;
    }

    public Byte getTaskType() {
        return taskType;
    }

    public void setTaskType(Byte taskType) {
        this.taskType = taskType;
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

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getNeedEvaluate() {
        return needEvaluate;
    }

    public void setNeedEvaluate(String needEvaluate) {
        this.needEvaluate = needEvaluate;
    }

    /**
     * Returns the held list, not a copy, so adding to it changes this task.
     */
    public List<GeneralTaskDTO> getSubTasks() {
        return subTasks;
    }

    public void setSubTasks(List<GeneralTaskDTO> subTasks) {
        this.subTasks = subTasks;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public GeneralTaskUserDTO getProcessUser() {
        return processUser;
    }

    public void setProcessUser(GeneralTaskUserDTO processUser) {
        this.processUser = processUser;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public List<GeneralTaskUserDTO> getCarbonCopyUsers() {
        return carbonCopyUsers;
    }

    public void setCarbonCopyUsers(List<GeneralTaskUserDTO> carbonCopyUsers) {
        this.carbonCopyUsers = carbonCopyUsers;
    }

    public List<GeneralTaskImageValue> getImages() {
        return images;
    }

    public void setImages(List<GeneralTaskImageValue> images) {
        this.images = images;
    }

    public List<GeneralTaskFileValue> getFiles() {
        return files;
    }

    public void setFiles(List<GeneralTaskFileValue> files) {
        this.files = files;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * The text comes entirely from StringHelper.toJsonString, applied to the whole task.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
