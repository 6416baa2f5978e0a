/*
 * Holds just the id of the group to delete, set through its setter.
 */
package com.taltevo.rest.group;

public class DeleteGroupByIdCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
