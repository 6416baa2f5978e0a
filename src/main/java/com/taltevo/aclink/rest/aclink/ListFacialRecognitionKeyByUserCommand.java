/*
 * Request with a Long photo id, a Byte sync status and a Long page anchor, and no user id field.
 * All three fields stay null until set.
 */
package com.taltevo.aclink.rest.aclink;

public class ListFacialRecognitionKeyByUserCommand {
    private Long photoId;
    private Byte syncStatus;
    private Long pageAnchor;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
