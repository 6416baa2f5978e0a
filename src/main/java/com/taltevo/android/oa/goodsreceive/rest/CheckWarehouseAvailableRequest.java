/*
 * Posts a warehouse-listing command to the availability endpoint. Unlike the other warehouse
 * requests, it sets no response class.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityCommand;

/**
 * Whether the community has a warehouse in use.
 */
public class CheckWarehouseAvailableRequest extends RestRequestBase {

    public CheckWarehouseAvailableRequest(Context context, ListWarehousesByCommunityCommand cmd) {
        super(context, cmd);
        setApi("/warehouse/checkWarehouseAvailable");
    }
}
