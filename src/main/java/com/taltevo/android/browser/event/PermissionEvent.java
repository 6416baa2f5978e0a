/*
 * Holds only the public request code; no permission name travels with it.
 */
package com.taltevo.android.browser.event;

/**
 * Posted by a feature that needs a runtime permission; the web screen asks for it with this
 * request code.
 */
public class PermissionEvent {

    public int requestCode;

    public PermissionEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
