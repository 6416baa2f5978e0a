package com.taltevo.rest.activity;

public class ListActivityAttachmentsCommand {
    private Long activityId;

    private String pageAnchor;

    public String getPageAnchor() {
        return pageAnchor;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setPageAnchor(String pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
