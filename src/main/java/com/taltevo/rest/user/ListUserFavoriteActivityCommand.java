/*
 * Request bean with a Long page anchor and an Integer namespace id; both are boxed, so an unset
 * value stays null instead of 0.
 */
package com.taltevo.rest.user;

public class ListUserFavoriteActivityCommand {

    private Long pageAnchor;
    private Integer namespaceId;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
