/*
 * Holds the constructor's context for subclasses; onRecycle does nothing here and is overridden by
 * drivers that hold a device.
 */
package com.taltevo.android.sdk.pos.base;

import android.content.Context;

/**
 * One vendor's POS terminal. Its actions are public methods marked with PosInterface that return
 * a PosCallResult.
 */
public abstract class BasePos {

    protected final Context mContext;

    public BasePos(Context context) {
        this.mContext = context;
    }

    /**
     * Releases the device when the page goes away.
     */
    public void onRecycle() {
    }
}
