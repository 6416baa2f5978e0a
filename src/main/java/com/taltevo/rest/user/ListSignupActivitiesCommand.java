/*
 * Request bean with a page anchor and a keyword. keyword is set-only and pageAnchor can be read
 * back, and both start as null.
 */
package com.taltevo.rest.user;

public class ListSignupActivitiesCommand {

    private Long pageAnchor;
    private String keyword;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
