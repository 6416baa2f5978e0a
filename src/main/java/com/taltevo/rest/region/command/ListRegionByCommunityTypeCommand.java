/*
 * Query input for listing regions by community type, further narrowed by scope and status bytes
 * and a namespace id. All fields are boxed and start as null. Nothing checks them here, and
 * toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.region.command;

import com.taltevo.util.StringHelper;

public class ListRegionByCommunityTypeCommand {
    private Byte scope;
    private Byte status;
    /**
     * An Integer, the same type namespaceId has in the other region commands.
     */
    private Integer namespaceId;
    private Byte communityType;

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
