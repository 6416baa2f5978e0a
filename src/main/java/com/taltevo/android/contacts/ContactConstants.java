package com.taltevo.android.contacts;

/**
 * Keys and server error codes of the contact screens.
 */
public class ContactConstants {
    /** Intent extra: the organisation (department) chosen or shown. */
    public static final String KEY_ORGANIZATION_ID = "organization_id";

    /** Server error: an administrator can't be deleted from the contacts. */
    public static final int IS_ADMIN_CAN_NOT_DELETE = 100013;

    /** Server error: the e-mail address is already registered. */
    public static final int THE_EMIAL_IS_REGISTER = 100016;
}
