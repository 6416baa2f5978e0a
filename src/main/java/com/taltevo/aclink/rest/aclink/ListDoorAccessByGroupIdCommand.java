/*
 * Request holding one Long groupId, which stays null until setGroupId is called.
 */
package com.taltevo.aclink.rest.aclink;

public class ListDoorAccessByGroupIdCommand {
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
