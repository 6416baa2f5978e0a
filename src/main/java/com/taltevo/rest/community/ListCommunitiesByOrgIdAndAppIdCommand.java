/*
 * Request keyed by organization id and app id; it has setters only, so neither value can be read
 * back through this class.
 */
package com.taltevo.rest.community;

public class ListCommunitiesByOrgIdAndAppIdCommand {

    private Long orgId;
    private Long appId;

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
