/*
 * Sends the command to the category-listing endpoint. The base request is told to parse the reply
 * as ListCategoriesByWarehouseIdRestResponse.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.warehouse.ListCategoriesByWarehouseIdCommand;
import com.taltevo.rest.warehouse.ListCategoriesByWarehouseIdRestResponse;

/**
 * The goods categories of a warehouse.
 */
public class ListCategoriesByWarehouseIdRequest extends RestRequestBase {

    public ListCategoriesByWarehouseIdRequest(Context context, ListCategoriesByWarehouseIdCommand cmd) {
        super(context, cmd);
        setApi("/warehouse/listCategoriesByWarehouseId");
        setResponseClazz(ListCategoriesByWarehouseIdRestResponse.class);
    }
}
