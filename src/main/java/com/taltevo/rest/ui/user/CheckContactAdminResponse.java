/*
 * Holds one Byte isAdmin behind a getter; it stays null unless set reflectively.
 */
package com.taltevo.rest.ui.user;

public class CheckContactAdminResponse {

    private Byte isAdmin;

    public Byte getIsAdmin() {
        return isAdmin;
    }
}
