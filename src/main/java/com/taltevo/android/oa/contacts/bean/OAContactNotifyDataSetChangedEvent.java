package com.taltevo.android.oa.contacts.bean;

/**
 * Posted when a contact was added, changed or removed; the contacts list reloads.
 */
public class OAContactNotifyDataSetChangedEvent {
}
