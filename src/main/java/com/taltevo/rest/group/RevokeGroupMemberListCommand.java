/*
 * Names a group and a list of user ids to remove from it in a single request.
 */
package com.taltevo.rest.group;

import java.util.ArrayList;

public class RevokeGroupMemberListCommand {

    private Long groupId;
    private ArrayList<Long> userIds;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through.
     */
    public void setUserIds(ArrayList<Long> userIds) {
        this.userIds = userIds;
    }
}
