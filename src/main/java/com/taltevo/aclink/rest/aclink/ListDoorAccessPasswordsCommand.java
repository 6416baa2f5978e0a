/*
 * Request holding only a Long page anchor, which stays null until setPageAnchor is called.
 */
package com.taltevo.aclink.rest.aclink;

public class ListDoorAccessPasswordsCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
