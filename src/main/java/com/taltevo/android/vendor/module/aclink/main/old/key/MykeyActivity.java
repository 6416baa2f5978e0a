/*
 * Despite its name this is a plain class, not an Activity: it holds no state and only forwards the
 * old entry call to MyKeyActivity's companion.
 */
package com.taltevo.android.vendor.module.aclink.main.old.key;

import android.content.Context;

import com.taltevo.android.vendor.module.aclink.main.key.MyKeyActivity;

/**
 * Entry of the old door-access screens to "my keys": the list is the current key screen
 * (main.key.MyKeyActivity). The int is the old screen's source code, which that screen does not
 * need.
 */
@Deprecated
public class MykeyActivity {

    public static void actionActivity(Context context, int source) {
        MyKeyActivity.Companion.actionActivity(context);
    }
}
