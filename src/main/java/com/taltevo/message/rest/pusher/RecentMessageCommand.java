/*
 * Paging request for recent device messages within a namespace; count gives the page size, and
 * toString gives the request as JSON.
 */
package com.taltevo.message.rest.pusher;

import com.taltevo.util.StringHelper;

/**
 * Asks the push channel for the latest device messages: count a page, from anchor (null for the
 * newest).
 */
public class RecentMessageCommand {
    private Integer count;
    /**
     * Boxed so it can be left null for the first page; later requests pass the anchor returned in
     * RecentMessageResponse.
     */
    private Long anchor;
    private Integer namespaceId;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
