/*
 * Value holder for one check change from the viewer; both fields are public, set by the
 * constructor and open to change by receivers.
 */
package com.taltevo.android.gallery.event;

/**
 * Posted by the image viewer when a picture is checked or unchecked there: its position in the
 * chooser's list (-1 for none) and the state of the "original" switch.
 */
public class CheckImageEvent {
    public int position;
    public boolean originalEnable;

    public CheckImageEvent(int position, boolean originalEnable) {
        this.position = position;
        this.originalEnable = originalEnable;
    }
}
