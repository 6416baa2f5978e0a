/*
 * Holds only a group id, a nullable Long set through its setter.
 */
package com.taltevo.rest.group;

public class CancelGroupRequestCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
