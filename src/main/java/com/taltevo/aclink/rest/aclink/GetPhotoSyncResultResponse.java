/*
 * Holds one face sync status as a raw Byte, which FaceSyncStatus.fromCode can turn into a
 * constant.
 */
package com.taltevo.aclink.rest.aclink;

public class GetPhotoSyncResultResponse {
    private Byte faceSyncStatus;

    public Byte getFaceSyncStatus() {
        return faceSyncStatus;
    }

    public void setFaceSyncStatus(Byte faceSyncStatus) {
        this.faceSyncStatus = faceSyncStatus;
    }
}
