/*
 * pageAnchor is the only field that can be read back; appId can only be set. Both default to null,
 * and a null anchor is kept as it is.
 */
package com.taltevo.rest.servicehotline;

/**
 * Lists the customer-service conversations of an app (the staff's view), a page from pageAnchor.
 */
public class ListConversationsCommand {
    private Long appId;
    private Long pageAnchor;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
