/*
 * Query input with only a scope byte and a community type byte. Unlike
 * ListRegionByCommunityTypeCommand, it has no status field and no namespace id field.
 */
package com.taltevo.rest.region.command;

import com.taltevo.util.StringHelper;

public class ListActiveRegionByCommunityTypeCommand {
    private Byte scope;
    private Byte communityType;

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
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
