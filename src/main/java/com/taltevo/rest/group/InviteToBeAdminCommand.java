/*
 * Names a group and a user by id, plus invitation text; only the user id can be read back. Nothing
 * here checks that the text is present.
 */
package com.taltevo.rest.group;

public class InviteToBeAdminCommand {

    private Long groupId;
    private Long userId;
    private String invitationText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }
}
