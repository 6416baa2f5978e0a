/*
 * Turns the saved language string into a Locale and applies it in one of two ways. setAppLocale
 * changes the given context's Resources configuration in place. wrap builds a new context carrying
 * the locale and leaves the original untouched. applyAppLanguage takes the in-place path and does
 * nothing when no language is saved.
 */
package com.taltevo.android.base.i18n;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the user chose for the app (saved by LanguageHelper under PREF_KEY_APP_LANGUAGE,
 * e.g. "zh_CN" or "en") and how it is applied to a context's resources. No saved language means
 * the system language is used unchanged.
 */
public class LanguageUtils {

    /**
     * The chosen app locale, or null when the app follows the system language.
     */
    public static Locale getCurrentAppLocale() {
        String language = LanguageHelper.getString(LanguageHelper.PREF_KEY_APP_LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        // Splits on an underscore or a hyphen: "zh_CN" or "zh-CN" gives language zh and country
        // CN, and "en" gives just en. Any part beyond the second is ignored.
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * Applies the chosen app locale, if any, to the context's resources.
     */
    public static void applyAppLanguage(Context context) {
        Locale locale = getCurrentAppLocale();
        if (locale != null) {
            setAppLocale(context, locale);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setAppLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The Resources object itself is changed, so everything else using the same Resources
        // object sees the new locale as well.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources use the locale, for Activity.attachBaseContext.
     */
    public static Context wrap(Context context, Locale locale) {
        // The configuration is copied first so the context's own configuration stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
