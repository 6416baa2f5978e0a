/*
 * One page of announcements plus nextPageAnchor, the Long cursor that a follow-up
 * ListAnnouncementsCommand can carry.
 */
package com.taltevo.rest.announcement;

import java.util.List;

public class ListAnnouncementsResponse {
    private List<AnnouncementDTO> announcements;
    private Long nextPageAnchor;

    public List<AnnouncementDTO> getAnnouncements() {
        return announcements;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
