/*
 * Holds only the public request code, with no permission names or grant results.
 */
package com.taltevo.android.browser.event;

/**
 * Posted by the web screen when the permission asked with requestCode was granted.
 */
public class PermissionGrantedEvent {

    public int requestCode;

    public PermissionGrantedEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
