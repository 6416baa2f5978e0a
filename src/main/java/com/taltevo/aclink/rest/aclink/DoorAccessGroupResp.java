/*
 * Returns the groups for one userId as a list of DoorAccessGroupDTO. The list is held by reference
 * and stays null, not empty, until set.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class DoorAccessGroupResp {
    private Long userId;
    private List<DoorAccessGroupDTO> groups;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<DoorAccessGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<DoorAccessGroupDTO> groups) {
        this.groups = groups;
    }
}
