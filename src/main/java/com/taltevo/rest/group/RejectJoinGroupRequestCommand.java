/*
 * Names a group and the requesting user by id, with reject text. Unlike the ids, the text can also
 * be read back through its getter.
 */
package com.taltevo.rest.group;

public class RejectJoinGroupRequestCommand {

    private Long groupId;
    private Long userId;
    private String rejectText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getRejectText() {
        return rejectText;
    }

    public void setRejectText(String rejectText) {
        this.rejectText = rejectText;
    }
}
