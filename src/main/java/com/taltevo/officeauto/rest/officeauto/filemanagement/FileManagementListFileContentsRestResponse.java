/*
 * RestResponseBase envelope around a ListFileContentResponse; the single getter returns the
 * payload as stored, possibly null.
 */
package com.taltevo.officeauto.rest.officeauto.filemanagement;

import com.taltevo.officeauto.rest.filemanagement.ListFileContentResponse;
import com.taltevo.rest.RestResponseBase;

public class FileManagementListFileContentsRestResponse extends RestResponseBase {

    private ListFileContentResponse response;

    public ListFileContentResponse getResponse() {
        return response;
    }
}
