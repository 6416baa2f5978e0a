/*
 * Request with an owner id, a Byte owner type and a Long page anchor, all null until set. The same
 * owner id and type pair recurs in the camera and server commands here.
 */
package com.taltevo.aclink.rest.aclink;

public class ListCameraLabelCommand {
    private Long ownerId;
    private Byte ownerType;
    private Long pageAnchor;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
