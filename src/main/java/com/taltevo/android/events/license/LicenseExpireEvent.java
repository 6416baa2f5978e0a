/*
 * Holds the expiry time as a java.sql.Timestamp, set once and exposed by the getter. Subscribers
 * must cope with a null expiry.
 */
package com.taltevo.android.events.license;

import java.sql.Timestamp;

/**
 * Posted (sticky) when the server reports that the app's licence has expired; carries the expiry
 * time, which may be null.
 */
public class LicenseExpireEvent {

    private final Timestamp expireDate;

    public LicenseExpireEvent(Timestamp expireDate) {
        this.expireDate = expireDate;
    }

    public Timestamp getExpireDate() {
        return expireDate;
    }
}
