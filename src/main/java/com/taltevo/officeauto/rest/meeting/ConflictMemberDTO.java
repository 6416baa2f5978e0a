/*
 * Read-only description of a member: a member detail id, a name, a target id and an avatar url.
 * Each is null when it was never filled.
 */
package com.taltevo.officeauto.rest.meeting;

public class ConflictMemberDTO {

    private Long memberDetailId;
    private String name;
    private Long targetId;
    private String avatarUrl;

    public Long getMemberDetailId() {
        return memberDetailId;
    }

    public String getName() {
        return name;
    }

    public Long getTargetId() {
        return targetId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
