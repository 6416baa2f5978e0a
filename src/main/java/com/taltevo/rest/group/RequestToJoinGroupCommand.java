/*
 * Holds the id of the group a user asks to join, plus the text sent with that request.
 */
package com.taltevo.rest.group;

public class RequestToJoinGroupCommand {

    private Long groupId;
    private String requestText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setRequestText(String requestText) {
        this.requestText = requestText;
    }
}
