/*
 * An immutable pair of ints, set once in the constructor and read through getters; the values are
 * not checked here.
 */
package com.taltevo.android.sdk.widget.dialog.model;

/**
 * Posted when a share finished: the share target (type) and the outcome (status, 0 for success).
 */
public class ShareEvent {

    private int type;
    private int status;

    public ShareEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
