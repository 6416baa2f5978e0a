/*
 * Wraps the contact list returned for a list request, as ArchivesContactDTO entries.
 */
package com.taltevo.officeauto.rest.archives;

import java.util.List;

public class ListArchivesContactsResponse {

    private List<ArchivesContactDTO> contacts;

    public List<ArchivesContactDTO> getContacts() {
        return contacts;
    }
}
