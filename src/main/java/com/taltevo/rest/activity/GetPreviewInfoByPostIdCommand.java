/*
 * Request holding a category id, a post id and a community id, all boxed Longs set through
 * setters; no getters are declared.
 */
package com.taltevo.rest.activity;

public class GetPreviewInfoByPostIdCommand {

    private Long categoryId;
    private Long postId;
    private Long communityId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
