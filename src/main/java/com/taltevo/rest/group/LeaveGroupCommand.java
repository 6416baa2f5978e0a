/*
 * Holds only the id of the group to leave, set through its setter.
 */
package com.taltevo.rest.group;

public class LeaveGroupCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
