/*
 * Holds the group whose join invitation is turned down, together with free text giving the reason.
 */
package com.taltevo.rest.group;

public class RejectJoinGroupInvitation {

    private Long groupId;
    private String rejectText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setRejectText(String rejectText) {
        this.rejectText = rejectText;
    }
}
