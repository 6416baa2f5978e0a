/*
 * Sends a GetNamespaceDetailCommand to /namespace/getNamespaceDetail; unlike most requests here it
 * sets no response class, so the reply is left to whatever RestRequestBase does by default.
 */
package com.taltevo.android.rest.namespace;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;

/**
 * The details of the app's namespace, asked once at start-up before the user's system info.
 */
public class GetNamespaceDetailRequest extends RestRequestBase {

    public GetNamespaceDetailRequest(Context context, GetNamespaceDetailCommand command) {
        super(context, command);
        setApi("/namespace/getNamespaceDetail");
    }
}
