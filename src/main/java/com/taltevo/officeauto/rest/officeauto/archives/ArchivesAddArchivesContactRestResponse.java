/*
 * Envelope built on RestResponseBase that carries an ArchivesContactDTO as its response, readable
 * through one getter only.
 */
package com.taltevo.officeauto.rest.officeauto.archives;

import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;

public class ArchivesAddArchivesContactRestResponse extends RestResponseBase {

    private ArchivesContactDTO response;

    public ArchivesContactDTO getResponse() {
        return response;
    }
}
