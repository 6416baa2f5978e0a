/*
 * Gathers nine nullable values through setters only: a mix of ids, a byte type code and an owner
 * type string. The class has no getters or toString. Every field starts null, so any value that is
 * not set stays null in the object it passes on.
 */
package com.taltevo.rest.servicehotline;

public class StartConversationsCommand {
    private Long ownerId;
    private Long organizationId;
    private Byte type;


    private Integer namespaceId;
    private Long id;
    /**
     * customerUid and customerServiceId are independent fields; setting one never fills the other.
     */
    private Long customerUid;
    private Long customerServiceId;
    private Long addressId;
    private String ownerType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
    }

    public void setCustomerServiceId(Long customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
