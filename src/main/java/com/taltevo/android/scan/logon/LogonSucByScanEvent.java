package com.taltevo.android.scan.logon;

/**
 * Posted when the computer has been logged on by scan.
 */
public class LogonSucByScanEvent {
}
