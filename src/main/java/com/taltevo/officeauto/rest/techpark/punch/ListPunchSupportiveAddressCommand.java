/*
 * Request object carrying only an enterprise id, null until setEnterpriseId is called.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchSupportiveAddressCommand {

    private Long enterpriseId;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
