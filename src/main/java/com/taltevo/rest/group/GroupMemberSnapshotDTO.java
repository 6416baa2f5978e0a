/*
 * Getter-only set of user id, avatar URL and nickname; GroupDTO.topMembers holds a list of these.
 */
package com.taltevo.rest.group;

/**
 * One of the members a group shows first (e.g. in a group chat's detail): avatar and nickname.
 */
public class GroupMemberSnapshotDTO {
    private Long userId;
    private String avatarUrl;
    private String nickName;

    public Long getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
