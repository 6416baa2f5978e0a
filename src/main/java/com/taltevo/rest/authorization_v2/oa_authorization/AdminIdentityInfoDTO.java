/*
 * Describes what an administrator may reach: a user id, a type string, and three pairs of an
 * all-flag with an id list, covering apps, organizations and projects. It also holds a list of
 * extra privilege ids. Each flag is a nullable Byte kept beside its list, and nothing here keeps a
 * flag and its list consistent. Code reading the object must settle which one applies when a flag
 * is set and the list is filled as well.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <p>权限分配信息：分配的应用和范围</p>
 */
public class AdminIdentityInfoDTO {

    //用户id
    private Long userId;
    //用户身份，用于判断是否为超级管理员
    private String adminType;
    //是否授权所有应用
    private Byte allAppFlag;
    //已授权应用id集合，即权限分配分配的应用
    private List<Long> assignedApps;
    //是否所有指定范围
    private Byte allOrgScope;
    //指定范围的机构集合
    private List<Long> orgScope;
    //是否所有项目范围
    private Byte allCommunityScope;
    //指定范围的项目集合
    private List<Long> communityScope;
    //业务管理员额外权限
    private List<Long> otherPrivileges;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * A free String with no fixed set of values enforced here, so comparisons must match the exact
     * text the producer writes.
     */
    public String getAdminType() {
        return adminType;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }

    /**
     * Like the other flags, a boxed Byte that may be null. Check for null before unboxing or
     * comparing with a primitive.
     */
    public Byte getAllAppFlag() {
        return allAppFlag;
    }

    public void setAllAppFlag(Byte allAppFlag) {
        this.allAppFlag = allAppFlag;
    }

    public List<Long> getAssignedApps() {
        return assignedApps;
    }

    public void setAssignedApps(List<Long> assignedApps) {
        this.assignedApps = assignedApps;
    }

    public Byte getAllOrgScope() {
        return allOrgScope;
    }

    public void setAllOrgScope(Byte allOrgScope) {
        this.allOrgScope = allOrgScope;
    }

    public List<Long> getOrgScope() {
        return orgScope;
    }

    public void setOrgScope(List<Long> orgScope) {
        this.orgScope = orgScope;
    }

    public Byte getAllCommunityScope() {
        return allCommunityScope;
    }

    public void setAllCommunityScope(Byte allCommunityScope) {
        this.allCommunityScope = allCommunityScope;
    }

    public List<Long> getCommunityScope() {
        return communityScope;
    }

    public void setCommunityScope(List<Long> communityScope) {
        this.communityScope = communityScope;
    }

    /**
     * Ids only. Neither null elements nor duplicates are filtered by the setter.
     */
    public List<Long> getOtherPrivileges() {
        return otherPrivileges;
    }

    public void setOtherPrivileges(List<Long> otherPrivileges) {
        this.otherPrivileges = otherPrivileges;
    }

    /**
     * Rendering goes through StringHelper.toJsonString(this).
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
