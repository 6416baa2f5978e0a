/*
 * Holds the announcement id and community id sent as the body of the like and cancel-like calls,
 * copied from the announcement when the command is built.
 */
package com.taltevo.android.forum.bulletin.request;

import com.taltevo.rest.announcement.AnnouncementDTO;

/**
 * The body of the like calls: which announcement of which community.
 */
public class AnnouncementIdCommand {
    private Long announcementId;
    private Long communityId;

    public AnnouncementIdCommand(AnnouncementDTO dto) {
        // The announcement must not be null; its ids may be null and are sent as they are.
        this.announcementId = dto.getId();
        this.communityId = dto.getCommunityId();
    }

    public Long getAnnouncementId() {
        return announcementId;
    }

    public Long getCommunityId() {
        return communityId;
    }
}
