package com.taltevo.android.oa.contacts.bean;

/**
 * Tells the contacts list whether the user administers the enterprise contacts.
 */
public class OAContactAdminEvent {
    private boolean isAdmin;

    public OAContactAdminEvent(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }
}
