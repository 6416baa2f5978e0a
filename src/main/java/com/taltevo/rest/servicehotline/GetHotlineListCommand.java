/*
 * Collects four nullable values through setters only: an owner id, an owner type string, an
 * Integer isClient and a byte service type. Each stays null when unset, and none is read back
 * here.
 */
package com.taltevo.rest.servicehotline;

public class GetHotlineListCommand {
    private Long ownerId;


    private Integer isClient;
    private Byte serviceType;
    private String ownerType;

    public void setIsClient(Integer isClient) {
        this.isClient = isClient;
    }

    public void setServiceType(Byte serviceType) {
        this.serviceType = serviceType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
