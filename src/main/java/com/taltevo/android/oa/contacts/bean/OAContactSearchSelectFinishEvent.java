/*
 * Holds only the int request code, which ties the event to the search that was opened with the
 * same code in OAContactsSearchParamenter.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * Posted when the user finished picking in the contacts search; the picks are in
 * ListUtils.contactsSearchStaticList.
 */
public class OAContactSearchSelectFinishEvent {
    private int requestCode;

    public OAContactSearchSelectFinishEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
