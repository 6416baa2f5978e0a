/*
 * Holds a list of PostDTO items and a Long nextPageAnchor. Both are read-only through this class
 * and null on a new instance.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.forum.PostDTO;
import java.util.List;

public class ListPostResponse {

    private List<PostDTO> postDtos;
    private Long nextPageAnchor;

    public List<PostDTO> getPostDtos() {
        return postDtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
