/*
 * RestResponseBase envelope whose response is a ListArchivesContactsResponse; the payload can be
 * read back but not replaced through this class.
 */
package com.taltevo.officeauto.rest.officeauto.archives;

import com.taltevo.officeauto.rest.archives.ListArchivesContactsResponse;
import com.taltevo.rest.RestResponseBase;

public class ArchivesListArchivesContactsRestResponse extends RestResponseBase {

    private ListArchivesContactsResponse response;

    public ListArchivesContactsResponse getResponse() {
        return response;
    }
}
