/*
 * Carries one forum post for display: identity and owner token, subject, content and abstract,
 * creator details, counters, display flags, attachments, embedded data and nested comments. Most
 * fields have a getter and a setter, but id, ownerToken and shareUrl have only getters. Accessors
 * pass object references straight through, so the lists and the Timestamp are shared with the
 * caller. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.util.StringHelper;

import java.sql.Timestamp;
import java.util.List;

public class PostDTO {
    private String shareUrl;
    private Byte favoriteFlag;
    private Long id;
    private String ownerToken;
    private String subject;
    private String content;
    private String creatorAvatarUrl;
    private String tag;
    /**
     * stickFlag and showCreatorOrgFlag are Strings while favoriteFlag, likeFlag and interactFlag
     * are Bytes, so code that handles them together must convert between the two kinds.
     */
    private String stickFlag;
    private String creatorNickName;
    private String showCreatorOrgFlag;
    private String currentOrgName;
    /**
     * java.sql.Timestamp is mutable, and both accessors pass the same instance through, so
     * changing a returned value changes this post.
     */
    private Timestamp createTime;
    /**
     * The counters are boxed Longs, so null means the count was not filled in, which is distinct
     * from a count of zero.
     */
    private Long likeCount;
    /**
     * A Byte. PostLikeFlag.getCode returns a primitive byte, 0 for NONE and 1 for LIKE, that
     * autoboxes into this field.
     */
    private Byte likeFlag;
    private Long viewCount;
    /**
     * Embedded data is held as raw text, and this class does not parse it.
     */
    private String embeddedJson;
    /**
     * A Byte that InteractFlag.fromCode accepts directly: 0 maps to SUPPORT, and any other value
     * or null maps to null.
     */
    private Byte interactFlag;
    private Long childCount;
    private Long creatorUid;
    /**
     * An Integer rather than a Boolean or a Byte, so any int value can be stored here.
     */
    private Integer hasPreviewData;
    private Byte isJump;
    private Long forumPreviewId;
    /**
     * Held by reference: getAttachments returns this same list, so changes made through it alter
     * the post.
     */
    private List<AttachmentDTO> attachments;
    private String coverUrl;
    private String contentAbstract;
    /**
     * Nested comments as CommentDTO objects, also shared by reference through the getter and
     * setter.
     */
    private List<CommentDTO> commentDtos;
    private Long forumId;
    private Long forumEntryId;
    private Long embeddedAppId;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStickFlag() {
        return stickFlag;
    }

    public void setStickFlag(String stickFlag) {
        this.stickFlag = stickFlag;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getShowCreatorOrgFlag() {
        return showCreatorOrgFlag;
    }

    public void setShowCreatorOrgFlag(String showCreatorOrgFlag) {
        this.showCreatorOrgFlag = showCreatorOrgFlag;
    }

    public String getCurrentOrgName() {
        return currentOrgName;
    }

    public void setCurrentOrgName(String currentOrgName) {
        this.currentOrgName = currentOrgName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public Byte getInteractFlag() {
        return interactFlag;
    }

    public void setInteractFlag(Byte interactFlag) {
        this.interactFlag = interactFlag;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Integer getHasPreviewData() {
        return hasPreviewData;
    }

    public void setHasPreviewData(Integer hasPreviewData) {
        this.hasPreviewData = hasPreviewData;
    }

    public Byte getIsJump() {
        return isJump;
    }

    public void setIsJump(Byte isJump) {
        this.isJump = isJump;
    }

    public Long getForumPreviewId() {
        return forumPreviewId;
    }

    public void setForumPreviewId(Long forumPreviewId) {
        this.forumPreviewId = forumPreviewId;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getContentAbstract() {
        return contentAbstract;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }

    public List<CommentDTO> getCommentDtos() {
        return commentDtos;
    }

    public void setCommentDtos(List<CommentDTO> commentDtos) {
        this.commentDtos = commentDtos;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getForumEntryId() {
        return forumEntryId;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    /**
     * Delegates to StringHelper.toJsonString, so the output format and any failure come from that
     * helper.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    /**
     * id has no setter, so code that builds a PostDTO cannot assign it through this class.
     */
    public Long getId() {
        return id;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
