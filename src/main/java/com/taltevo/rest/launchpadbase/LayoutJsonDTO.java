/*
 * Holds a layout's display name and its list of ItemGroupDTO blocks, kept in the order given. The
 * setter keeps the caller's list, and toString renders the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

import java.util.List;

public class LayoutJsonDTO {
    private String displayName;
    private List<ItemGroupDTO> groups;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<ItemGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<ItemGroupDTO> groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
