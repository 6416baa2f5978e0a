/*
 * Holds a list of OrganizationDTO that can only be read; nothing here assigns it, so it stays null
 * unless it is set reflectively.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.rest.organization.OrganizationDTO;
import java.util.List;

public class ListUserOrganizationsResponse {

    private List<OrganizationDTO> dtos;

    public List<OrganizationDTO> getDtos() {
        return dtos;
    }
}
