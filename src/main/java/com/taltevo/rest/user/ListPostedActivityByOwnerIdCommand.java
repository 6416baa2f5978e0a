/*
 * Request bean with an owner uid and a page anchor. pageAnchor has a getter and a setter while
 * ownerUid is set-only, and both start as null.
 */
package com.taltevo.rest.user;

public class ListPostedActivityByOwnerIdCommand {

    private Long ownerUid;
    private Long pageAnchor;

    public void setOwnerUid(Long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
