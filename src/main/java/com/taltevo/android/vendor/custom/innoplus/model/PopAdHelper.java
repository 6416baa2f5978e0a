/*
 * Stores one PopAdModel as Gson JSON under a fixed preference key. setCurrent overwrites the whole
 * record, and getCurrent reads it back without ever returning null.
 */
package com.taltevo.android.vendor.custom.innoplus.model;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Keeps the showing record of the pop-up advertisement in the preferences.
 */
public class PopAdHelper {
    private static final String KEY_POP_AD = "pref_key_pop_ad_model";

    /** The stored record; an empty one when none was stored. */
    public static PopAdModel getCurrent() {
        String json = BasePreferences.getString(TaltevoApp.getContext(), KEY_POP_AD, null);
        // When the key is missing, parsing is skipped. A null parse result falls back to a fresh
        // model, whose id is null and whose time and number are zero.
        PopAdModel model = json == null ? null : GsonHelper.fromJson(json, PopAdModel.class);
        return model == null ? new PopAdModel() : model;
    }

    public static void setCurrent(Long id, long time, int number) {
        PopAdModel model = new PopAdModel();
        model.setId(id);
        model.setTime(time);
        model.setNumber(number);
        BasePreferences.saveString(TaltevoApp.getContext(), KEY_POP_AD, GsonHelper.toJson(model));
    }
}
