/*
 * Stores string settings such as the app language in a dedicated MMKV instance. When the class
 * loads, it first copies any language value still held in the older SharedPreferences file into
 * that instance.
 */
package com.taltevo.android.base.i18n;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.tencent.mmkv.MMKV;

public class LanguageHelper {

    public static final String PREF_KEY_APP_LANGUAGE = "pref_key_app_language";

    private static final String SANDBOX = "mmkv_language";

    /**
     * Public and shared; the static block below writes into it, which works because Java runs
     * static initialisers in textual order, so this field already exists by then.
     */
    public static final MMKV mmkv = MMKV.mmkvWithID(SANDBOX);

    static {
        // copy data from old sp to mmkv
        SharedPreferences sp = TaltevoApp.getContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        String lang = sp.getString(PREF_KEY_APP_LANGUAGE, "");
        // An empty string counts as nothing to move, so once the old entry has been blanked below,
        // later class loads skip the copy.
        if (!TextUtils.isEmpty(lang)) {
            mmkv.putString(PREF_KEY_APP_LANGUAGE, lang);

            SharedPreferences.Editor editor = sp.edit();
            // The old key is overwritten with an empty string rather than removed; the emptiness
            // check above relies on that.
            editor.putString(PREF_KEY_APP_LANGUAGE, "");
            editor.apply();
        }
    }

    public static void saveString(String key, String value) {
        mmkv.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return mmkv.getString(key, defValue);
    }
}
