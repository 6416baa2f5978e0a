/*
 * Read-only view of one membership: member and group ids, a role, a Byte status, the inviter's id,
 * name and avatar, the member's own display data, a creation time and a GuildApplyDTO. Only
 * memberStatus has a setter; the other fields are only read here.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

public class GroupMemberDTO {
    private Long id;
    private GuildApplyDTO guildApplyDTO;

    private Long memberRole;
    private Long groupId;
    private Long memberId;
    /**
     * GroupMemberStatus.fromCode decodes this; 4 gives WAITING_FOR_APPROVAL and an unknown value
     * gives null.
     */
    private Byte memberStatus;
    private Long inviterUid;
    private String groupName;
    private String inviterNickName;
    private String inviterAvatarUrl;
    /**
     * The getter returns the stored mutable Timestamp, not a copy.
     */
    private Timestamp createTime;
    private String memberAvatarUrl;
    private String memberNickName;

    public Long getMemberRole() {
        return memberRole;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Long getInviterUid() {
        return inviterUid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInviterNickName() {
        return inviterNickName;
    }

    public String getInviterAvatarUrl() {
        return inviterAvatarUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getMemberAvatarUrl() {
        return memberAvatarUrl;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public GuildApplyDTO getGuildApplyDTO() {
        return guildApplyDTO;
    }

    public Long getId() {
        return id;
    }
}
