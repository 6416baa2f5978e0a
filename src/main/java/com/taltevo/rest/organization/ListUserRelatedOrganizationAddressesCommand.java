/*
 * Request naming the namespace and the user whose related organization addresses are listed. Both
 * fields are boxed, so either may be null.
 */
package com.taltevo.rest.organization;

public class ListUserRelatedOrganizationAddressesCommand {

    private Integer namespaceId;
    private Long userId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
