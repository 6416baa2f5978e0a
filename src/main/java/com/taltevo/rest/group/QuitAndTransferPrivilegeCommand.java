/*
 * Holds only the id of the group that this request acts on.
 */
package com.taltevo.rest.group;

public class QuitAndTransferPrivilegeCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
