/*
 * Collects six nullable ids through setters alone. With no getters or toString, nothing in this
 * class reads them back, so any consumer reaches the fields by other means. An id that is never
 * set stays null.
 */
package com.taltevo.rest.servicehotline;

public class AssignationCustomerServiceCommand {
    private Long ownerId;
    private Long organizationId;


    private Integer namespaceId;
    private Long customerUid;
    private Long id;
    private Long addressId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
