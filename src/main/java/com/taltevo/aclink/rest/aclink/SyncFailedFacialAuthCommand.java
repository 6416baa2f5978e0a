/*
 * Identifies one photo and one user key by id, for syncing a facial authorization that previously
 * failed.
 */
package com.taltevo.aclink.rest.aclink;

public class SyncFailedFacialAuthCommand {
    private Long photoId;
    private Long userKeyId;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public Long getUserKeyId() {
        return userKeyId;
    }

    public void setUserKeyId(Long userKeyId) {
        this.userKeyId = userKeyId;
    }
}
