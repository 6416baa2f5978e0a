/*
 * Carries the three values of an open-exception warning request: the owner id, the owner type byte
 * and a status byte.
 */
package com.taltevo.aclink.rest.aclink;

public class OpenExceptionWarningCommand {
    private Long ownerId;
    private Byte ownerType;
    /**
     * This is a boxed Byte, so a request that leaves out the status holds null rather than zero.
     */
    private Byte status;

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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
