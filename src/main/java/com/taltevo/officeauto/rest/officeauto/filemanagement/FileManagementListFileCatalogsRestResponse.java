/*
 * Envelope extending RestResponseBase that holds a ListFileCatalogResponse payload, exposed
 * read-only; the field stays null unless something outside this class fills it.
 */
package com.taltevo.officeauto.rest.officeauto.filemanagement;

import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogResponse;
import com.taltevo.rest.RestResponseBase;

public class FileManagementListFileCatalogsRestResponse extends RestResponseBase {

    private ListFileCatalogResponse response;

    public ListFileCatalogResponse getResponse() {
        return response;
    }
}
