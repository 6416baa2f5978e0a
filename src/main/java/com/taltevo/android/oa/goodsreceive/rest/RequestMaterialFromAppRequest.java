/*
 * Posts a goods request command to the request endpoint. The base request parses the reply as
 * RequestMaterialFromAppRestResponse.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.warehouse.RequestMaterialFromAppCommand;
import com.taltevo.rest.warehouse.RequestMaterialFromAppRestResponse;

/**
 * Requests goods from a warehouse.
 */
public class RequestMaterialFromAppRequest extends RestRequestBase {

    public RequestMaterialFromAppRequest(Context context, RequestMaterialFromAppCommand cmd) {
        super(context, cmd);
        setApi("/warehouse/requestMaterialFromApp");
        setResponseClazz(RequestMaterialFromAppRestResponse.class);
    }
}
