/*
 * Invites several users at once: one group id, a list of user ids and shared invitation text. The
 * list is stored by reference as passed, including null or duplicate ids.
 */
package com.taltevo.rest.group;

import java.util.List;

public class InviteToJoinGroupCommand {

    private Long groupId;
    private List<Long> userIds;
    private String invitationText;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }
}
