/*
 * Describes one operation authorization assignment. It holds its id, the targets it applies to,
 * organization and project scopes each given as an all-flag plus an id list, and two lists of
 * client-side custom data. It also holds an all-operations flag with grouped operation categories,
 * and creator details. The @ItemType annotations on the list fields name each list's element
 * class, and every accessor stores or returns references unchanged.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.sql.Timestamp;
import java.util.List;

public class OperationAuthorizationDTO {

    //业务管理授权主列表id
    private Long assignmentId;

    //授权对象
    @ItemType(Target.class)
    private List<Target> targets;

    //全部机构范围标识
    private Byte allOrgScopeFlag;

    //指定机构id
    private List<Long> orgScope;

    //全部项目范围标识
    private Byte allCommunityScopeFlag;

    //指定项目id
    private List<Long> communityScope;

    //客户端数据字段列表1--左
    @ItemType(AssignmentCustomizeData.class)
    private List<AssignmentCustomizeData> customizeDatum1;

    //客户端数据字段列表2--右
    @ItemType(AssignmentCustomizeData.class)
    private List<AssignmentCustomizeData> customizeDatum2;

    //是否全部权限，1-是
    private Byte allOperationFlag;

    //权限列表
    @ItemType(OperationCategoryDTO.class)
    private List<OperationCategoryDTO> assignedOperations;

    //创建人id
    private Long creatorUid;

    //创建人
    private String creatorName;

    //创建时间
    private Timestamp createTime;

    public Long getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Long assignmentId) {
        this.assignmentId = assignmentId;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this DTO.
     */
    public List<Target> getTargets() {
        return targets;
    }

    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }

    /**
     * Each scope uses the flag-plus-list shape of AdminIdentityInfoDTO, but the flag names end in
     * Flag here, so map the fields by hand.
     */
    public Byte getAllOrgScopeFlag() {
        return allOrgScopeFlag;
    }

    public void setAllOrgScopeFlag(Byte allOrgScopeFlag) {
        this.allOrgScopeFlag = allOrgScopeFlag;
    }

    public List<Long> getOrgScope() {
        return orgScope;
    }

    public void setOrgScope(List<Long> orgScope) {
        this.orgScope = orgScope;
    }

    public Byte getAllCommunityScopeFlag() {
        return allCommunityScopeFlag;
    }

    public void setAllCommunityScopeFlag(Byte allCommunityScopeFlag) {
        this.allCommunityScopeFlag = allCommunityScopeFlag;
    }

    public List<Long> getCommunityScope() {
        return communityScope;
    }

    public void setCommunityScope(List<Long> communityScope) {
        this.communityScope = communityScope;
    }

    /**
     * The two custom data lists share one element type and differ only by name. Swapping them
     * moves data to the other side the client shows.
     */
    public List<AssignmentCustomizeData> getCustomizeDatum1() {
        return customizeDatum1;
    }

    public void setCustomizeDatum1(List<AssignmentCustomizeData> customizeDatum1) {
        this.customizeDatum1 = customizeDatum1;
    }

    public List<AssignmentCustomizeData> getCustomizeDatum2() {
        return customizeDatum2;
    }

    public void setCustomizeDatum2(List<AssignmentCustomizeData> customizeDatum2) {
        this.customizeDatum2 = customizeDatum2;
    }

    public Byte getAllOperationFlag() {
        return allOperationFlag;
    }

    public void setAllOperationFlag(Byte allOperationFlag) {
        this.allOperationFlag = allOperationFlag;
    }

    /**
     * Operations are grouped as OperationCategoryDTO entries here, while AssignedOperations holds
     * a flat id list with a similar flag, so converting between them takes explicit mapping.
     */
    public List<OperationCategoryDTO> getAssignedOperations() {
        return assignedOperations;
    }

    public void setAssignedOperations(List<OperationCategoryDTO> assignedOperations) {
        this.assignedOperations = assignedOperations;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * java.sql.Timestamp is mutable. The getter returns the stored object, so calling setTime on
     * it changes this DTO.
     */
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
