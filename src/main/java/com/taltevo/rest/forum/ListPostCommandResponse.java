/*
 * One page of posts with a total count and an anchor for the next page. All three are read-only
 * here.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class ListPostCommandResponse {

    private Long nextPageAnchor;
    private Integer totalCount;
    private List<PostDTO> posts;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<PostDTO> getPosts() {
        return posts;
    }
}
