/*
 * Read-only pair of an address text and its id, as listed by
 * ListUserRelatedOrganizationAddressesRestResponse.
 */
package com.taltevo.rest.organization;

public class OrgAddressDTO {

    private String address;
    private Long addressId;

    public String getAddress() {
        return address;
    }

    public Long getAddressId() {
        return addressId;
    }
}
