/*
 * A page request for comments under an owner token, with a page size and a Long anchor. Only the
 * anchor can be read back here.
 */
package com.taltevo.rest.comment;

public class ListCommentsCommand {
    private String ownerToken;
    private Integer pageSize;

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
