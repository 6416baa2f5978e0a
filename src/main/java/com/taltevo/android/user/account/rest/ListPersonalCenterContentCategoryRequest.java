/*
 * Sends a ListPersonalCenterContentCategoryCommand to
 * /personal_center/listPersonalCenterContentCategory and has the base class parse the reply as a
 * ListPersonalCenterContentCategoryRestResponse. It adds no result handling of its own.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.personal_center.ListPersonalCenterContentCategoryCommand;
import com.taltevo.rest.personal_center.ListPersonalCenterContentCategoryRestResponse;

public class ListPersonalCenterContentCategoryRequest extends RestRequestBase {

    public ListPersonalCenterContentCategoryRequest(Context context, ListPersonalCenterContentCategoryCommand command) {
        super(context, command);
        setApi("/personal_center/listPersonalCenterContentCategory");
        setResponseClazz(ListPersonalCenterContentCategoryRestResponse.class);
    }

}
