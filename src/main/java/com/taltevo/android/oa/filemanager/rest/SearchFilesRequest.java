/*
 * Builds a call to the /fileManagement/searchFiles endpoint from a SearchFileCommand.
 * RestRequestBase sends the call, and the reply is parsed into
 * FileManagementSearchFilesRestResponse.
 */
package com.taltevo.android.oa.filemanager.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.filemanagement.SearchFileCommand;
import com.taltevo.officeauto.rest.officeauto.filemanagement.FileManagementSearchFilesRestResponse;

/**
 * 搜索
 */

public class SearchFilesRequest extends RestRequestBase {
    private static final String TAG = SearchFilesRequest.class.getSimpleName();

    public SearchFilesRequest(Context context, SearchFileCommand request) {
        super(context, request);
        setApi("/fileManagement/searchFiles");
        setResponseClazz(FileManagementSearchFilesRestResponse.class);
    }

}
