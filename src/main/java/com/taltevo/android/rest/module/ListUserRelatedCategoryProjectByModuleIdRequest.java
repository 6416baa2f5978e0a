/*
 * Lists the user's related category projects for a module by calling the versioned endpoint and
 * parsing the reply into its matching response type. Its result hook only defers to the base
 * class.
 */
package com.taltevo.android.rest.module;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.module.ListUserRelatedCategoryProjectByModuleId2RestResponse;
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand;

public class ListUserRelatedCategoryProjectByModuleIdRequest extends RestRequestBase {

    public ListUserRelatedCategoryProjectByModuleIdRequest(Context context, ListUserRelatedProjectByModuleCommand query) {
        super(context, query);
        setApi("/module/listUserRelatedCategoryProjectByModuleId2");
        setResponseClazz(ListUserRelatedCategoryProjectByModuleId2RestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
