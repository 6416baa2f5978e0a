/*
 * One member a remind is shared with, holding a user id, a source id, a source name and an avatar.
 * contactAvatar has a setter but no getter, and the other fields have both.
 */
package com.taltevo.rest.remind;

public class ShareMemberDTO {

    private String sourceName;
    /**
     * userId and sourceId are separate Longs, and nothing here requires either one.
     */
    private Long userId;
    private Long sourceId;
    private String contactAvatar;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }
}
