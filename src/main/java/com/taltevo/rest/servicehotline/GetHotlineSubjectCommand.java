/*
 * Holds an owner id and an owner type string, set through setters and never read here.
 */
package com.taltevo.rest.servicehotline;

public class GetHotlineSubjectCommand {
    private Long ownerId;
    private String ownerType;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
