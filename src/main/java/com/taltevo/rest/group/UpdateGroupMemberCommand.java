/*
 * Names a group and one of its members by id, with the new nickname to store for that member.
 */
package com.taltevo.rest.group;

public class UpdateGroupMemberCommand {

    private Long groupId;
    private Long memberId;
    private String memberNickName;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }
}
