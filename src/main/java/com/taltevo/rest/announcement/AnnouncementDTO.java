package com.taltevo.rest.announcement;

import java.sql.Timestamp;

public class AnnouncementDTO {

    private String subject;
    private String creatorNickName;
    private Timestamp createTime;
    private String creatorAvatarUrl;
    private Long likeCount;
    private Byte likeFlag;
    private String ownerToken;

    public String getSubject() {
        return subject;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public String getOwnerToken() {
        return ownerToken;
    }
}
