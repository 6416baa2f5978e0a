/*
 * Binds the popup advertisement command to the /dingzhi/inno endpoint and reads the reply as
 * InnoGetPopupAdvertisementRestResponse. Showing the advertisement is left to the caller.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.dingzhi.inno.GetPopupAdvertisementCommand;
import com.taltevo.rest.dingzhi.inno.InnoGetPopupAdvertisementRestResponse;

/**
 * The pop-up advertisement of a project, shown over its launchpad.
 */
public class GetPopupAdvertisementRequest extends RestRequestBase {

    public GetPopupAdvertisementRequest(Context context, GetPopupAdvertisementCommand cmd) {
        super(context, cmd);
        setApi("/dingzhi/inno/getPopupAdvertisement");
        setResponseClazz(InnoGetPopupAdvertisementRestResponse.class);
    }
}
