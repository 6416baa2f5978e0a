/*
 * Carries a nullable userId and organizationId; userId can be read back, while organizationId can
 * only be set.
 */
package com.taltevo.rest.ui.user;

public class GetContactInfoByUserIdCommand {

    private Long userId;
    private Long organizationId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
