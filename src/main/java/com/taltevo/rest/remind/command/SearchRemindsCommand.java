/*
 * Request holder for a paged keyword search of reminds, carrying owner, target, the keyword
 * string, a page size and a page anchor.
 */
package com.taltevo.rest.remind.command;

public class SearchRemindsCommand {

    private Long ownerId;
    /**
     * SearchSelfRemindsResponse carries a Long anchor of the same type, which a caller can pass
     * back here for the following page.
     */
    private Long pageAnchor;
    private Long pageSize;
    private String remindKeyWords;
    private Long targetId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public void setRemindKeyWords(String remindKeyWords) {
        this.remindKeyWords = remindKeyWords;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
