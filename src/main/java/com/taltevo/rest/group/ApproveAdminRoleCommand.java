/*
 * Names a group and a user by id; both are nullable Longs set independently.
 */
package com.taltevo.rest.group;

public class ApproveAdminRoleCommand {

    private Long groupId;
    private Long userId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
