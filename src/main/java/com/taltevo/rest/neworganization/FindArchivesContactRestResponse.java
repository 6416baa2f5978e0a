/*
 * Extends RestResponseBase with a single ArchivesContactDTO payload, read through getResponse.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;

public class FindArchivesContactRestResponse extends RestResponseBase {

    private ArchivesContactDTO response;

    public ArchivesContactDTO getResponse() {
        return response;
    }
}
