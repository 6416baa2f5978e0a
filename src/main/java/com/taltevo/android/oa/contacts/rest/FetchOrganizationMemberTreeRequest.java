/*
 * Ties a FetchOrganizationMemberTreeCommand to its API path and response class.
 */
package com.taltevo.android.oa.contacts.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;

/**
 * One level of the organization tree with its members.
 */
public class FetchOrganizationMemberTreeRequest extends RestRequestBase {

    public FetchOrganizationMemberTreeRequest(Context context, FetchOrganizationMemberTreeCommand cmd) {
        super(context, cmd);
        // The path comes from ApiConstants, unlike the literal paths used by the notice requests.
        setApi(ApiConstants.NEWORG_FETCHORGANIZATIONMEMBERTREE_URL);
        // Names the class the reply is read into.
        setResponseClazz(FetchOrganizationMemberTreeRestResponse.class);
    }
}
