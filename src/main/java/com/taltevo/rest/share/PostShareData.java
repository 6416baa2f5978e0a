/*
 * Holds one post id, which can only be set through its setter.
 */
package com.taltevo.rest.share;

public class PostShareData {

    private Long postId;

    public void setPostId(Long postId) {
        this.postId = postId;
    }
}
