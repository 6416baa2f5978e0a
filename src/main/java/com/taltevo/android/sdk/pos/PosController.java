/*
 * getPos makes a new driver on each call. Id 1 gives LandetiaPos bound to the application context,
 * any other id gives UnSupport on the given context, and a null context gives null.
 */
package com.taltevo.android.sdk.pos;

import android.content.Context;

import com.taltevo.android.sdk.pos.base.BasePos;
import com.taltevo.android.sdk.pos.base.UnSupport;
import com.taltevo.android.sdk.pos.landetia.LandetiaPos;

/**
 * Gives the POS driver for a vendor id.
 */
public class PosController {

    /** The Landetia MIS POS on its serial channel. */
    public static final int VENDOR_LANDETIA = 1;

    public static BasePos getPos(Context context, int vendorId) {
        if (context == null) {
            return null;
        }
        switch (vendorId) {
            case VENDOR_LANDETIA:
                return new LandetiaPos(context.getApplicationContext());
            default:
                return new UnSupport(context);
        }
    }
}
