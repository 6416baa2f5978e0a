/*
 * Read-only pair holding a contact name and a contact token, each exposed by one getter.
 */
package com.taltevo.officeauto.rest.notice;

public class UserContactSimpleInfoDTO {

    private String contactName;
    private String contactToken;

    public String getContactName() {
        return contactName;
    }

    public String getContactToken() {
        return contactToken;
    }
}
