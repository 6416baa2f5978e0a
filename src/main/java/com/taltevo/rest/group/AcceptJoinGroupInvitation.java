/*
 * Holds one nullable group id, set through its only setter.
 */
package com.taltevo.rest.group;

public class AcceptJoinGroupInvitation {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
