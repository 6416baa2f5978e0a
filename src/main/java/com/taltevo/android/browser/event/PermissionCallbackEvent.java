/*
 * Plain carrier of one public request code, tying it to the request it answers.
 */
package com.taltevo.android.browser.event;

/**
 * Posted by the web screen when a permission request has been answered.
 */
public class PermissionCallbackEvent {

    public int requestCode;

    public PermissionCallbackEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
