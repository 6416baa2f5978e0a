/*
 * Carries an ownerType string, an ownerId and a Long pageAnchor for a listing request, each
 * nullable and set through its own setter. pageAnchor has the same Long type as nextPageAnchor in
 * ListWifiSettingResponse, and nothing here links the two. toString renders through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

public class ListWifiSettingCommand {
    private String ownerType;
    private Long ownerId;
    private Long pageAnchor;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
