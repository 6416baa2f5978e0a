/*
 * Request for one activity's attachments; activityId can only be set, while pageAnchor can also be
 * read back for paging.
 */
package com.taltevo.rest.activity;

public class ListActivityAttachmentsCommand {
    private Long activityId;

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
