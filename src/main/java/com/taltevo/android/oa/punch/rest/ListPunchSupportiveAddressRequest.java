/*
 * Fetches the supported punch addresses and, after each result, saves the whole response as JSON
 * in preferences so a later read can use the last server copy.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchSupportiveAddressRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommand;

public class ListPunchSupportiveAddressRequest extends RestRequestBase {

    private static final String TAG = ListPunchSupportiveAddressRequest.class.getSimpleName();

    public ListPunchSupportiveAddressRequest(Context context, ListPunchSupportiveAddressCommand command) {
        super(context, command);
        setApi("/techpark/punch/listPunchSupportiveAddress");
        setResponseClazz(TechparkPunchListPunchSupportiveAddressRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base handling must run first so getRestResponse is set before it is serialized. The
        // key has the current user's uid appended, which keeps one copy per user, and each new
        // result overwrites that user's earlier copy.
        super.onBackgroundResult();
        //存储的key为getApiKey，存储的value为服务器最新的返回数据
        BasePreferences.saveString(getContext(), getApiKey() + UserInfoCache.getUid(), GsonHelper.toJson(getRestResponse()));
    }
}
