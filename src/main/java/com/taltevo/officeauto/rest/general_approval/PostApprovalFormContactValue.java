/*
 * Value of a contact field in a submitted form. It holds the contact's name and number, address
 * strings and address ids, and an enterprise name and id. All of these are plain fields behind
 * accessors.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class PostApprovalFormContactValue {

    private String contactName;
    private String contactNumber;
    /**
     * addresses and addressIds are separate lists. Nothing here keeps them the same length or in
     * matching order, so code that pairs them by index must check their sizes first.
     */
    private List<String> addresses;
    private List<Long> addressIds;
    private String enterpriseName;
    private Long enterpriseId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<Long> getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(List<Long> addressIds) {
        this.addressIds = addressIds;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
