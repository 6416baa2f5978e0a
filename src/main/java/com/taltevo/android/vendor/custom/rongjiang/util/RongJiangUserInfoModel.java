/*
 * A serialisable data holder that Gson fills from the auth-info reply in GetUserAuthInfoRequest
 * and from the JSON stored by RongJiangUserInfoHelper. Renaming a field changes the JSON it reads
 * and writes, including records already stored.
 */
package com.taltevo.android.vendor.custom.rongjiang.util;

import java.io.Serializable;

/**
 * One authenticated identity of the user in the Rongjiang edition: the project (community) it is in
 * and how the user was authenticated there.
 */
public class RongJiangUserInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String authType;
    /**
     * A Long, so a missing id stays null; when the project is chosen in
     * RongJiangAddressSwitchDialog, this id becomes the current community id.
     */
    private Long projectId;
    private String projectName;
    private String projectAliasName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectAliasName() {
        return projectAliasName;
    }

    public void setProjectAliasName(String projectAliasName) {
        this.projectAliasName = projectAliasName;
    }
}
