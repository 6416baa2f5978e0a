/*
 * Identifies a group and a user by id; only the group id can be read back through a getter.
 */
package com.taltevo.rest.group;

public class GetGroupCommand {

    private Long groupId;
    private Long userId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
