/*
 * Points the base request at /contentServer/queryUploadResult, built from the given
 * UploadIdCommand and expecting a QueryUploadResultRestResponse; callers set the callback and
 * execute it.
 */
package com.taltevo.android.scan.upload.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.contentserver.QueryUploadResultRestResponse;
import com.taltevo.rest.contentserver.UploadIdCommand;

/**
 * Asks the content server which files an upload task holds now.
 */
public class QueryUploadResultRequest extends RestRequestBase {

    public QueryUploadResultRequest(Context context, UploadIdCommand command) {
        super(context, command);
        setApi("/contentServer/queryUploadResult");
        setResponseClazz(QueryUploadResultRestResponse.class);
    }
}
