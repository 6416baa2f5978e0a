/*
 * Wraps a SearchFileResponse as the response of a RestResponseBase envelope, offering only a
 * getter for it.
 */
package com.taltevo.officeauto.rest.officeauto.filemanagement;

import com.taltevo.officeauto.rest.filemanagement.SearchFileResponse;
import com.taltevo.rest.RestResponseBase;

public class FileManagementSearchFilesRestResponse extends RestResponseBase {

    private SearchFileResponse response;

    public SearchFileResponse getResponse() {
        return response;
    }
}
