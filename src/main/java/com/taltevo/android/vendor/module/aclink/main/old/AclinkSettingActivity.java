/*
 * Not an activity itself. Both static entry points only forward the context to the companion of
 * the current settings activity, and each call starts that screen.
 */
package com.taltevo.android.vendor.module.aclink.main.old;

import android.content.Context;

/**
 * Entry of the old door-access screens to the settings: the settings are those of the current
 * screen (main.setting.AclinkSettingActivity), whichever entry is used. The old key list passes
 * its keys and face status, which the current settings load themselves.
 */
@Deprecated
public class AclinkSettingActivity {

    public static void actionActivity(Context context) {
        com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity.Companion.actionActivity(context);
    }

    public static void actionActivity(Context context, String keysJson, byte faceStatus) {
        actionActivity(context);
    }
}
