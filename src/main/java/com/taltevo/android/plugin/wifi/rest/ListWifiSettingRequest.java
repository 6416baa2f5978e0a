/*
 * Configures a REST call to the Wi-Fi setting list API. Once the answer is parsed in the
 * background, it stores the first page in WifiSettingListCache, keyed by the command's owner type
 * and owner id.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingResponse;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;

/**
 * Lists the community's Wi-Fi settings (SSIDs the app may log on to); the first page is kept in
 * WifiSettingListCache.
 */
public class ListWifiSettingRequest extends RestRequestBase {

    public ListWifiSettingRequest(Context context, ListWifiSettingCommand command) {
        super(context, command);
        setApi("/wifi/listWifiSetting");
        setResponseClazz(ListWifiSettingRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListWifiSettingCommand cmd = (ListWifiSettingCommand) getCommand();
        // Only a request without a page anchor is a first page, so later pages never overwrite the
        // cache; the instanceof check also skips a null response or one of another class.
        if (cmd.getPageAnchor() == null && getRestResponse() instanceof ListWifiSettingRestResponse) {
            ListWifiSettingResponse response = ((ListWifiSettingRestResponse) getRestResponse()).getResponse();
            if (response != null) {
                WifiSettingListCache.update(getContext(), cmd.getOwnerType(), cmd.getOwnerId(), response.getRequests());
            }
        }
    }
}
