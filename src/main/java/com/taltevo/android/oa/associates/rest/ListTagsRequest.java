/*
 * Builds the request for the moment tags from a ListTagsCommand, sent to the listTags path with
 * replies read as EnterprisemomentListTagsRestResponse.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterprisemoment.ListTagsCommand;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentListTagsRestResponse;

/**
 * The tags moments can carry.
 */
public class ListTagsRequest extends RestRequestBase {

    public ListTagsRequest(Context context, ListTagsCommand cmd) {
        super(context, cmd);
        setApi("/enterprisemoment/listTags");
        setResponseClazz(EnterprisemomentListTagsRestResponse.class);
    }
}
