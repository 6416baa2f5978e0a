/*
 * Sends app item ids for one group, in the scene given by an AppContext. The setter stores the
 * caller's list unchanged, so the order and any duplicates of the ids are kept exactly as given.
 * toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.util.StringHelper;

import java.util.List;

public class UpdateUserAppsCommand {
    private AppContext context;
    private Long groupId;
    private List<Long> itemIds;

    public AppContext getContext() {
        return context;
    }

    public void setContext(AppContext context) {
        this.context = context;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
