/*
 * Detects a vendor system by reading one system property through the SystemProperties helper; a
 * missing or empty value means no.
 */
package com.taltevo.android.utils;

import android.text.TextUtils;

import com.taltevo.android.utils.notchtools.helper.SystemProperties;

/**
 * Which vendor system the device runs.
 */
public class OSUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * True on Xiaomi's MIUI, which sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(SystemProperties.getInstance().get(KEY_MIUI_VERSION_NAME));
    }
}
