/*
 * Requests the projects the user is authenticated for and rewrites RongJiangUserInfoCache with
 * them. In sync mode the request skips its own write in onBackgroundResult and leaves
 * loadUserAuthInfo to the caller, so the cache is written once in either mode. The reply's payload
 * is turned into a Gson tree and searched for a list, so the parse does not depend on the exact
 * shape of the payload object.
 */
package com.taltevo.android.vendor.custom.rongjiang.rest;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.RongJiangUserInfoCache;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoModel;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangGetUserAuthInfoCommand;
import com.taltevo.rest.dingzhi.rongjiang.RongjiangGetUserAuthInfoRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gets the projects the user is authenticated for (by ID card and phone) and stores them in
 * RongJiangUserInfoCache. Sent through the normal queue the reply is stored on arrival; sent
 * synchronously (third argument true) the caller passes the reply to {@link #loadUserAuthInfo}.
 */
public class GetUserAuthInfoRequest extends RestRequestBase {
    /**
     * Fixed at construction; true turns off the write in onBackgroundResult.
     */
    private boolean mSync;

    public GetUserAuthInfoRequest(Context context, DingzhiRongjiangGetUserAuthInfoCommand command) {
        this(context, command, false);
    }

    public GetUserAuthInfoRequest(Context context, DingzhiRongjiangGetUserAuthInfoCommand command, boolean sync) {
        super(context, command);
        mSync = sync;
        setApi("/dingzhi/rongjiang/getUserAuthInfo");
        setResponseClazz(RongjiangGetUserAuthInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The instanceof check also rules out a null response, which leaves the cache untouched.
        if (!mSync && getRestResponse() instanceof RongjiangGetUserAuthInfoRestResponse) {
            loadUserAuthInfo((RongjiangGetUserAuthInfoRestResponse) getRestResponse());
        }
    }

    /** Replaces the cached projects with those of the reply (none when the reply has none). */
    public void loadUserAuthInfo(RongjiangGetUserAuthInfoRestResponse response) {
        // Starts empty, so a null reply, or one without a list, still replaces the cache with
        // nothing and clears the previous projects.
        List<RongJiangUserInfoModel> models = new ArrayList<>();
        if (response != null && response.getResponse() != null) {
            // The payload is written back to JSON and reparsed into a tree; for example,
            // {"list":[...]} yields the array under list.
            JsonArray array = findArray(JsonParser.parseString(GsonHelper.toJson(response.getResponse())));
            if (array != null) {
                List<RongJiangUserInfoModel> parsed = GsonHelper.fromJson(array.toString(), new TypeToken<List<RongJiangUserInfoModel>>() {}.getType());
                if (parsed != null) {
                    models.addAll(parsed);
                }
            }
        }
        RongJiangUserInfoCache.deleteOldThenInsertNew(getContext(), models);
    }

    /** The reply is the list itself or an object holding it. */
    private static JsonArray findArray(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        if (element.isJsonObject()) {
            // The first array-valued entry in iteration order wins, and nested objects are not
            // searched. For example, {"a":1,"b":[],"c":[x]} picks the empty b array, which gives
            // no projects.
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    return entry.getValue().getAsJsonArray();
                }
            }
        }
        return null;
    }
}
