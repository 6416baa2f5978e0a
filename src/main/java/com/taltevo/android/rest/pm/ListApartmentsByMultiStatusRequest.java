/*
 * Sends a ListApartmentsByMultiStatusCommand to the path in
 * ApiConstants.PM_LISTAPARTMENTSBYMULTISTATUS_URL and reads the reply as
 * ListApartmentsByMultiStatusRestResponse; the building and the set of statuses asked for both
 * travel in the command, as the constructor adds nothing.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusCommand;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusRestResponse;

/**
 * The apartments of a building whose living status is one of those asked for.
 */
public class ListApartmentsByMultiStatusRequest extends RestRequestBase {

    public ListApartmentsByMultiStatusRequest(Context context, ListApartmentsByMultiStatusCommand cmd) {
        super(context, cmd);
        setApi(ApiConstants.PM_LISTAPARTMENTSBYMULTISTATUS_URL);
        setResponseClazz(ListApartmentsByMultiStatusRestResponse.class);
    }
}
