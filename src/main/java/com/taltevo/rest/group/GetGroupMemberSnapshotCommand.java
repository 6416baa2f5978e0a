/*
 * Pairs a group id with a member id, both nullable Longs set through setters.
 */
package com.taltevo.rest.group;

public class GetGroupMemberSnapshotCommand {

    private Long groupId;
    private Long memberId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }
}
