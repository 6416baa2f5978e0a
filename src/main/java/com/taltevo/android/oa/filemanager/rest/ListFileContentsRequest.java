/*
 * Builds a call to the /fileManagement/listFileContents endpoint from a ListFileContentCommand.
 * RestRequestBase sends the call, and the reply is parsed into the
 * FileManagementListFileContentsRestResponse class set here.
 */
package com.taltevo.android.oa.filemanager.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.filemanagement.ListFileContentCommand;
import com.taltevo.officeauto.rest.officeauto.filemanagement.FileManagementListFileContentsRestResponse;

/**
 * 获取目录下所有文件夹和文件
 */

public class ListFileContentsRequest extends RestRequestBase {
    private static final String TAG = ListFileContentsRequest.class.getSimpleName();

    public ListFileContentsRequest(Context context, ListFileContentCommand request) {
        super(context, request);
        setApi("/fileManagement/listFileContents");
        setResponseClazz(FileManagementListFileContentsRestResponse.class);
    }

}
