package com.taltevo.android.support.common;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.app.BaseConfig;

import java.util.Calendar;

/**
 * The vendor texts of this build, from its BaseConfig.
 */
public class Vendor {

    /**
     * The copyright line: empty when the build shows none; with copyright_insert_year the current
     * year takes the place of "%s" in the text (or leads it).
     */
    public static String copyright() {
        BaseConfig config = TaltevoApp.getBaseConfig();
        if (config == null || !config.isSupportCopyright() || config.getCopyrightText() == null) {
            return "";
        }
        String text = config.getCopyrightText();
        if (config.isCopyrightInsertYear()) {
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // Every "%s" becomes the year. Without one, the year is put in front, e.g. "All rights
            // reserved" becomes "© YYYY All rights reserved".
            text = text.contains("%s") ? text.replace("%s", year) : "© " + year + " " + text;
        }
        return text;
    }
}
