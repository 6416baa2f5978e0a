/*
 * Labels each organisation-tree entry by its organisation name, and a null entry by an empty
 * string.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.organization.OrganizationTreeDTO;

/**
 * A column of departments.
 */
public class ContactSectionList extends SectionList<OrganizationTreeDTO> {
    @Override
    public String getName(OrganizationTreeDTO dto) {
        return dto == null ? "" : dto.getOrganizationName();
    }
}
