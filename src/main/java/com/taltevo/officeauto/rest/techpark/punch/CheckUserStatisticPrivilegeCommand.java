/*
 * Request object with an org id and an app id, both boxed Longs that stay null until set.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class CheckUserStatisticPrivilegeCommand {

    private Long orgId;
    private Long appId;

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
