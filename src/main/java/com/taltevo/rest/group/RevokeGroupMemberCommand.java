/*
 * Names a group and one member by id for removing that member, with text explaining it.
 * RevokeGroupMemberListCommand covers several users at once.
 */
package com.taltevo.rest.group;

public class RevokeGroupMemberCommand {

    private Long groupId;
    private Long userId;
    private String revokeText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRevokeText(String revokeText) {
        this.revokeText = revokeText;
    }
}
