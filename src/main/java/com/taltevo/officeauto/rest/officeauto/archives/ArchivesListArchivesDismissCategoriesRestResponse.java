/*
 * Carries a ListDismissCategoriesResponse inside the RestResponseBase envelope, offering a getter
 * for the payload and no setter.
 */
package com.taltevo.officeauto.rest.officeauto.archives;

import com.taltevo.officeauto.rest.archives.ListDismissCategoriesResponse;
import com.taltevo.rest.RestResponseBase;

public class ArchivesListArchivesDismissCategoriesRestResponse extends RestResponseBase {

    private ListDismissCategoriesResponse response;

    public ListDismissCategoriesResponse getResponse() {
        return response;
    }
}
