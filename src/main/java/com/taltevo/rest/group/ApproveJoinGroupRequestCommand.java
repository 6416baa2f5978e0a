/*
 * Carries the same two ids as ApproveAdminRoleCommand, a group and a user, each set on its own.
 */
package com.taltevo.rest.group;

public class ApproveJoinGroupRequestCommand {

    private Long groupId;
    private Long userId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
