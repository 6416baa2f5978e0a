/*
 * A write-only holder for a group detail action: inviter id, group id, a private flag byte and a
 * scan-to-join URL. Each value is set through its own setter, and there are no getters here.
 */
package com.taltevo.rest.common;

public class GroupDetailActionData {

    private Long inviterId;
    private Long groupId;
    private Byte privateFlag;
    private String scanJoinUrl;

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setScanJoinUrl(String scanJoinUrl) {
        this.scanJoinUrl = scanJoinUrl;
    }
}
