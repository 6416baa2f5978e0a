/*
 * Read-only holder of one organization contact's name, exposed through a single getter.
 */
package com.taltevo.rest.organization;

public class OrganizationContactDTO {

    private String contactName;

    public String getContactName() {
        return contactName;
    }
}
