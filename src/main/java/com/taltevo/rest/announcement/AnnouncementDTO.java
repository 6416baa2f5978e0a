/*
 * An announcement as handed to clients. It carries content and subject, creator id, nickname and
 * avatar, attachments, a share link, embedded app data, and engagement counters. Most fields can
 * only be read here. Only childCount, likeCount and likeFlag have setters, so these counters and
 * the like state can change after the object is built. GetAnnouncementRestResponse wraps one
 * announcement, and ListAnnouncementsResponse wraps a list of them.
 */
package com.taltevo.rest.announcement;

import java.util.List;

import java.sql.Timestamp;

public class AnnouncementDTO {
    /**
     * The elements are this package's AttachmentDTO, which holds only a content URL. They are not
     * the comment package's class of the same name.
     */
    private List<AttachmentDTO> attachments;
    private Long communityId;
    private String content;
    private Long creatorUid;
    private Long embeddedAppId;
    private String embeddedJson;
    private Long id;
    private Byte interactFlag;
    private String shareUrl;
    private Long childCount;

    private String subject;
    private String creatorNickName;
    /**
     * java.sql.Timestamp is a java.util.Date subclass that also keeps nanoseconds.
     */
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

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getContent() {
        return content;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public Long getId() {
        return id;
    }

    public Byte getInteractFlag() {
        return interactFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }
}
