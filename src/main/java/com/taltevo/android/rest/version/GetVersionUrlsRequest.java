/*
 * Binds the version command, carrying realm and current version, to /version/getVersionUrls and
 * reads the answer as GetVersionUrlsRestResponse. Deciding whether to download is left to the
 * caller, which must handle an answer without a url.
 */
package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionRequestCommand;

/**
 * The download url of the newest version of a realm (the app itself, or an offline web app),
 * given the version in use; no url when the version in use is the newest.
 */
public class GetVersionUrlsRequest extends RestRequestBase {

    public GetVersionUrlsRequest(Context context, VersionRequestCommand cmd) {
        super(context, cmd);
        setApi("/version/getVersionUrls");
        setResponseClazz(GetVersionUrlsRestResponse.class);
    }
}
