/*
 * Asks for the contacts of an organization together with an isSignedup Byte; both fields are
 * nullable with getters and setters, and toString passes the whole object to StringHelper.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

public class ListContactsBySceneCommand {
    private Long organizationId;
    private Byte isSignedup;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Byte getIsSignedup() {
        return isSignedup;
    }

    public void setIsSignedup(Byte isSignedup) {
        this.isSignedup = isSignedup;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
