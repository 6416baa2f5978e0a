/*
 * Request holding the app id for a user-organization listing; its field has only a setter.
 */
package com.taltevo.rest.organization;

public class ListUserOrganizationsCommand {

    private Long appId;

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
