/*
 * Holds the detail of one news item: text and link fields, author and source, counts, like and
 * comment flags, and the news token. Only the like flag, like count and child count have setters;
 * every other field has a getter only.
 */
package com.taltevo.rest.news;

public class GetNewsDetailInfoResponse {

    private String title;
    /**
     * Boxed flag, null when unset rather than 0.
     */
    private Byte likeFlag;
    private Integer likeCount;
    /**
     * A Long here, while BriefNewsDTO uses a Timestamp for its creation time; this class does not
     * fix the unit.
     */
    private Long publishTime;
    private String author;
    private Integer viewCount;
    /**
     * Long, whereas likeCount and viewCount are Integer.
     */
    private Long childCount;
    private String sourceDesc;
    private String sourceUrl;
    private String contentUrl;
    private Byte commentFlag;
    private String newsToken;
    private String contentAbstract;
    private String newsUrl;
    private String coverUri;

    public String getTitle() {
        return title;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Byte getCommentFlag() {
        return commentFlag;
    }

    public String getNewsToken() {
        return newsToken;
    }

    public String getContentAbstract() {
        return contentAbstract;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getCoverUri() {
        return coverUri;
    }
}
