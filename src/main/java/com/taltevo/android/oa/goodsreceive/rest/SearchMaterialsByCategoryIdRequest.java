/*
 * Sends a category search command to the material search endpoint. The base request parses the
 * reply as SearchMaterialsByCategoryIdRestResponse.
 */
package com.taltevo.android.oa.goodsreceive.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryCommand;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryIdRestResponse;

/**
 * The goods of a category.
 */
public class SearchMaterialsByCategoryIdRequest extends RestRequestBase {

    public SearchMaterialsByCategoryIdRequest(Context context, SearchMaterialsByCategoryCommand cmd) {
        super(context, cmd);
        setApi("/warehouse/searchMaterialsByCategoryId");
        setResponseClazz(SearchMaterialsByCategoryIdRestResponse.class);
    }
}
