/*
 * Carries a boxed admin flag, possibly null, from the poster to the contacts list; nothing else
 * travels with it.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * Tells the contacts list whether (1) the user administers the enterprise contacts.
 */
public class OAContactAdminEvent {
    private Byte isAdmin;

    public OAContactAdminEvent(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Byte getIsAdmin() {
        return isAdmin;
    }
}
