/*
 * Takes a page anchor, readable back through its getter, and a raw Byte club type.
 */
package com.taltevo.rest.group;

public class ListUserGroupPostCommand {

    private Long pageAnchor;
    private Byte clubType;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
