/*
 * Holds the type, parent id and page anchor of a service alliance listing, set through setters
 * only. Unset values stay null.
 */
package com.taltevo.rest.yellowPage;

public class ListServiceAlliancesCommand {

    private Long type;
    private Long parentId;
    private Long pageAnchor;

    public void setType(Long type) {
        this.type = type;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
