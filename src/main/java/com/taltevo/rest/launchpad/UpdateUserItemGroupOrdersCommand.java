/*
 * Request bean pairing an AppContext with a list of group origin ids; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.util.StringHelper;

import java.util.List;

public class UpdateUserItemGroupOrdersCommand {
    private AppContext context;
    /**
     * Holds ids only, with no separate order field, so any ordering this command conveys comes
     * from each id's position in the list.
     */
    private List<Long> groupOriginIds;

    public AppContext getContext() {
        return context;
    }

    public void setContext(AppContext context) {
        this.context = context;
    }

    public List<Long> getGroupOriginIds() {
        return groupOriginIds;
    }

    public void setGroupOriginIds(List<Long> groupOriginIds) {
        this.groupOriginIds = groupOriginIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
