/*
 * Read model of one moment: content, position, creator identity, tag name, scopes, comments and
 * like state. Most fields are getter-only. Only comments, commentCount, likeFlag and likeCount can
 * be set through this class, so they are the only values adjustable after the object exists.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

import com.taltevo.rest.comment.CommentDTO;
import java.util.List;

public class MomentDTO {

    private Long id;
    private String content;
    private String location;
    private Double latitude;
    private Double longitude;
    private String creatorName;
    /**
     * A boxed Integer that may be null; this class gives no meaning to its values.
     */
    private Integer editAble;
    private Long creatorUid;
    private Long creatorDetailId;
    private String creatorAvatarUrl;
    private String tagName;
    /**
     * The comments list and commentCount are separate fields. setComments never updates
     * commentCount, so callers must set both to keep them consistent.
     */
    private List<CommentDTO> comments;
    private String ownerToken;
    private Integer commentCount;
    /**
     * likeFlag and likeCount are likewise independent, and changing one never touches the other
     * here.
     */
    private Byte likeFlag;
    /**
     * Creation time as a Long, with no unit fixed by this class.
     */
    private Long createTime;
    private List<MomentScopeDTO> scopes;
    private Integer likeCount;

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Integer getEditAble() {
        return editAble;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public Long getCreatorDetailId() {
        return creatorDetailId;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public List<CommentDTO> getComments() {
        return comments;
    }

    public void setComments(List<CommentDTO> comments) {
        this.comments = comments;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public List<MomentScopeDTO> getScopes() {
        return scopes;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }
}
