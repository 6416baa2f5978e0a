/*
 * Builds the REST request that lists materials for a flow case, sending the given command to the
 * device-management endpoint and telling the base request which response class to parse.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.device_management.ListMaterialsByFlowCaseIdCommand;
import com.taltevo.rest.device_management.ListMaterialsByFlowCaseIdRestResponse;

public class ListMaterialsByFlowCaseIdRequest extends RestRequestBase {
    public ListMaterialsByFlowCaseIdRequest(Context context, ListMaterialsByFlowCaseIdCommand cmd) {
        super(context, cmd);
        setApi("/deviceManagement/listMaterialsByFlowCaseId");
        setResponseClazz(ListMaterialsByFlowCaseIdRestResponse.class);
    }
}
