/*
 * Wraps the approval-category listing call in a REST request. The constructor passes the command
 * to the base request, sets the API path and names TechparkPunchListApprovalCategoriesRestResponse
 * as the type the server reply is read into.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListApprovalCategoriesRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListApprovalCategoriesCommand;

/**
 *  获取审批类型
 *  techpark/punch/listApprovalCategories：获取审批类型
 */
public class ListApprovalCategoriesRequest extends RestRequestBase {

    public ListApprovalCategoriesRequest(Context context, ListApprovalCategoriesCommand request) {
        super(context , request);
        setApi("/techpark/punch/listApprovalCategories");
        setResponseClazz(TechparkPunchListApprovalCategoriesRestResponse.class);
    }
}
