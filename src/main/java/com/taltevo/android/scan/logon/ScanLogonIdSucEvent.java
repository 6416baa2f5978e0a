/*
 * Immutable carrier of the decoded log-on id from LogonCaptureActivity to the subscribed step
 * screen.
 */
package com.taltevo.android.scan.logon;

/**
 * Posted when the logon QR code shown on a computer has been scanned, with its logon id.
 */
public class ScanLogonIdSucEvent {

    private final String logonId;

    public ScanLogonIdSucEvent(String logonId) {
        this.logonId = logonId;
    }

    public String getLogonId() {
        return logonId;
    }
}
