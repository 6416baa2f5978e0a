package com.taltevo.rest.warehouse;

import com.taltevo.rest.RestResponseBase;

public class ListCategoriesByWarehouseIdRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }
}
