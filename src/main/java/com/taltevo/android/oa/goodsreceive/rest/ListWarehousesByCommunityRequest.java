/*
 * Sends the command to the community warehouse-listing endpoint. The base request parses the reply
 * as ListWarehousesByCommunityRestResponse.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityCommand;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityRestResponse;

/**
 * The warehouses of a community.
 */
public class ListWarehousesByCommunityRequest extends RestRequestBase {

    public ListWarehousesByCommunityRequest(Context context, ListWarehousesByCommunityCommand cmd) {
        super(context, cmd);
        setApi("/warehouse/listWarehousesByCommunity");
        setResponseClazz(ListWarehousesByCommunityRestResponse.class);
    }
}
