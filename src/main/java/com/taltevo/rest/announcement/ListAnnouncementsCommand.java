/*
 * A request for a page of a community's announcements, filtered by an app id and paged by a size
 * plus an anchor. Every field is nullable.
 */
package com.taltevo.rest.announcement;

public class ListAnnouncementsCommand {
    private Long communityId;
    private Long appId;
    /**
     * Uses cursor-style paging: a Long anchor, with nextPageAnchor in ListAnnouncementsResponse as
     * the matching value to send on the next call.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
