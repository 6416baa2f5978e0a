/*
 * Requests a page of broadcasts by owner id and string owner type, with a page anchor and a page
 * size.
 */
package com.taltevo.rest.group;

public class ListBroadcastsCommand {

    private Long ownerId;
    /**
     * BroadcastOwnerType's only code is "GROUP", but any string is accepted here.
     */
    private String ownerType;
    private Long pageAnchor;
    private Integer pageSize;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
