/*
 * Request to check a phone number against the personnel of an enterprise in a namespace. All three
 * fields are set through setters and may stay null.
 */
package com.taltevo.rest.organization;

public class VerifyPersonnelByPhoneCommand {
    private String phone;

    private Long enterpriseId;
    private Integer namespaceId;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
