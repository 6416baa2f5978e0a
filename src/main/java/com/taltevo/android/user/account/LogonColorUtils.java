/*
 * Loads the protocol check-box drawable and sets its bounds to its own intrinsic size.
 * setCompoundDrawables needs this, because it draws nothing with empty bounds. A missing drawable
 * is returned as null.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * Drawables of the log-on and sign-up screens.
 */
public class LogonColorUtils {

    /** The check box drawn before the protocol text, with its bounds set for setCompoundDrawables. */
    public static Drawable getProtocolCheckDrawable(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.checkbox_common_item);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
