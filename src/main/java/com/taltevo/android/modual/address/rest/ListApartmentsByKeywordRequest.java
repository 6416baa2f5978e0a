/*
 * Sets up a REST request built from the command for the keyword search of apartments, with the
 * reply parsed into ListApartmentsByKeywordRestResponse; sending is left to the base class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;
import com.taltevo.rest.userauth.controller.ListApartmentsByKeywordRestResponse;

/**
 * Lists the apartments of a building, filtered by a keyword.
 */
public class ListApartmentsByKeywordRequest extends RestRequestBase {

    public ListApartmentsByKeywordRequest(Context context, ListPropApartmentsByKeywordCommand command) {
        super(context, command);
        setApi("/address/listApartmentsByKeyword");
        setResponseClazz(ListApartmentsByKeywordRestResponse.class);
    }
}
