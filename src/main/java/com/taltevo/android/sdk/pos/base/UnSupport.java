/*
 * Declares no PosInterface methods, so it has no actions and only keeps the context.
 */
package com.taltevo.android.sdk.pos.base;

import android.content.Context;

/**
 * A vendor this app has no POS driver for.
 */
public class UnSupport extends BasePos {

    public UnSupport(Context context) {
        super(context);
    }
}
