/*
 * A comment record holding the creator's id, nickname and avatar, the text content and its content
 * type, attachments, a parent comment id, an owner token and a creation time. Every field has both
 * a getter and a setter, so the object can be filled step by step. Nothing checks that the fields
 * agree with each other.
 */
package com.taltevo.rest.comment;

import java.sql.Timestamp;
import java.util.List;

public class CommentDTO {

    private String creatorNickName;
    private String content;
    private List<AttachmentDTO> attachments;
    private Long creatorUid;
    private Long id;
    /**
     * A String token of the same kind that ListCommentsCommand and DeleteCommonCommentCommand
     * carry.
     */
    private String ownerToken;
    /**
     * Links this comment to another comment's id; it is null when unset.
     */
    private Long parentCommentId;
    /**
     * Held as a plain String, not the ContentType enum. ContentType.fromCode maps it
     * case-sensitively, so "TEXT" gives TEXT and "text" gives null.
     */
    private String contentType;
    private String creatorAvatarUrl;
    /**
     * java.sql.Timestamp is a java.util.Date subclass with nanosecond precision.
     */
    private Timestamp createTime;

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Long getId() {
        return id;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getContentType() {
        return contentType;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
