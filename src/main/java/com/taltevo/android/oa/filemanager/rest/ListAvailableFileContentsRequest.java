/*
 * Builds a call to the /fileManagement/listAvailableFileCatalogs endpoint from a
 * ListFileCatalogsCommand. RestRequestBase sends the call, and the reply is parsed into
 * FileManagementListFileCatalogsRestResponse, the response class set here.
 */
package com.taltevo.android.oa.filemanager.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogsCommand;
import com.taltevo.officeauto.rest.officeauto.filemanagement.FileManagementListFileCatalogsRestResponse;

/**
 * 获取所有有权限使用的目录
 */

public class ListAvailableFileContentsRequest extends RestRequestBase {
    private static final String TAG = ListAvailableFileContentsRequest.class.getSimpleName();

    public ListAvailableFileContentsRequest(Context context, ListFileCatalogsCommand request) {
        super(context, request);
        setApi("/fileManagement/listAvailableFileCatalogs");
        setResponseClazz(FileManagementListFileCatalogsRestResponse.class);
    }

}
