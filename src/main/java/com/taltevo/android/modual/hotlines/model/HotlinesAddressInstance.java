/*
 * Process-wide holder of a map keyed by Long to HotlinesAddressModels, together with the user id
 * that UserInfoCache returned when the instance was built. getInstance creates it lazily and
 * ignores its Context. clean drops the instance, so the next getInstance call builds a fresh one
 * and reads the id again.
 */
package com.taltevo.android.modual.hotlines.model;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;

import java.util.HashMap;

public class HotlinesAddressInstance {

    private static HotlinesAddressInstance mSingleton = null;
    private HashMap<Long, HotlinesAddressModels> modelsMap = new HashMap<>();
    private long userId = UserInfoCache.getUid();

    public static HotlinesAddressInstance getInstance(Context ctx) {
        if (null == mSingleton) {
            mSingleton = new HotlinesAddressInstance(ctx);
        }
        return mSingleton;
    }

    public HotlinesAddressInstance(Context ctx) {
    }

    public HashMap<Long, HotlinesAddressModels> getModelsMap() {
        return modelsMap;
    }

    public long getUserId() {
        return userId;
    }

    public void clean() {
        mSingleton = null;
        modelsMap = null;
    }
}
