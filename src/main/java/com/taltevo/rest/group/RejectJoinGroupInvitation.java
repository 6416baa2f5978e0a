package com.taltevo.rest.group;

public class RejectJoinGroupInvitation {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
