/*
 * Read-only holder of an address id, a byte type code, and organization and owner ids, all boxed
 * and nullable.
 */
package com.taltevo.rest.servicehotline;

public class ConversationAddressDTO {

    private Long addressId;
    private Byte type;
    private Long organizationId;
    private Long ownerId;

    public Long getAddressId() {
        return addressId;
    }

    public Byte getType() {
        return type;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getOwnerId() {
        return ownerId;
    }
}
