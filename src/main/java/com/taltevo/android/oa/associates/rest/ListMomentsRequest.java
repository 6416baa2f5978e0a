/*
 * Builds the request that lists an organization's moments from a ListMomentsCommand, sent to the
 * listMoments path with replies read as EnterprisemomentListMomentsRestResponse.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.ListMomentsCommand;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentListMomentsRestResponse;

/**
 * The moments of an organization.
 */
public class ListMomentsRequest extends RestRequestBase {

    public ListMomentsRequest(Context context, ListMomentsCommand cmd) {
        super(context, cmd);
        setApi("/enterprisemoment/listMoments");
        setResponseClazz(EnterprisemomentListMomentsRestResponse.class);
    }
}
