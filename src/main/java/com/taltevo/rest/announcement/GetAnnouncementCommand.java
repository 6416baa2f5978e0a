/*
 * A request naming an announcement and its community by id. Both values can only be set here,
 * since the class has setters and no getters.
 */
package com.taltevo.rest.announcement;

public class GetAnnouncementCommand {

    private Long announcementId;
    private Long communityId;

    public void setAnnouncementId(Long announcementId) {
        this.announcementId = announcementId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
