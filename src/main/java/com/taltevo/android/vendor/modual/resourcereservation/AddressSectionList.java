/*
 * Supplies the label for each community in a SectionList column.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.rest.rentalv2.CommunityDTO;

/**
 * The communities column of the reservation list's address filter.
 */
public class AddressSectionList extends SectionList<CommunityDTO> {

    @Override
    public String getName(CommunityDTO dto) {
        // A null entry gets an empty label rather than throwing.
        return dto == null ? "" : dto.getName();
    }
}
