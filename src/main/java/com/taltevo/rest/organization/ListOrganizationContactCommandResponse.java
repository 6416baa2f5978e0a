/*
 * Wraps a list of OrganizationContactDTO members, exposed through a getter only.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class ListOrganizationContactCommandResponse {

    private List<OrganizationContactDTO> members;

    public List<OrganizationContactDTO> getMembers() {
        return members;
    }
}
