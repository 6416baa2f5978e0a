package com.taltevo.rest.comment;

public class ListCommentsCommand {
    private String ownerToken;
    private Integer pageSize;

    private String pageAnchor;

    public String getPageAnchor() {
        return pageAnchor;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public void setPageAnchor(String pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
