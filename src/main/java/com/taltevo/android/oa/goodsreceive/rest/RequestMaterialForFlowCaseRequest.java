/*
 * Builds the REST request that asks for materials for a flow case, sending the command to its
 * device-management endpoint; unlike the listing request it sets no response class.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.device_management.RequestMaterialsForFlowCaseCommand;

public class RequestMaterialForFlowCaseRequest extends RestRequestBase {
    public RequestMaterialForFlowCaseRequest(Context context, RequestMaterialsForFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/deviceManagement/requestMaterialsForFlowCase");
    }
}
