/*
 * Sends a FindArchivesContactCommand from the neworganization package to the path held in
 * ApiConstants.NEWORG_FINDARCHIVESCONTACT_URL rather than a literal, so the address follows that
 * shared constant; the reply is FindArchivesContactRestResponse.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;

/**
 * Looks up the enterprise archive (contact card) of a member.
 */
public class FindArchivesContactRequest extends RestRequestBase {

    public FindArchivesContactRequest(Context context, FindArchivesContactCommand cmd) {
        super(context, cmd);
        setApi(ApiConstants.NEWORG_FINDARCHIVESCONTACT_URL);
        setResponseClazz(FindArchivesContactRestResponse.class);
    }
}
