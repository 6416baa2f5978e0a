/*
 * One page of CommentDTO entries, the anchor for the next page, and a separate comment count that
 * is not derived from the list size here.
 */
package com.taltevo.rest.comment;

import java.util.List;

public class ListCommentsResponse {

    private Long nextPageAnchor;
    private List<CommentDTO> commentDtos;
    private Long commentCount;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<CommentDTO> getCommentDtos() {
        return commentDtos;
    }

    public Long getCommentCount() {
        return commentCount;
    }
}
