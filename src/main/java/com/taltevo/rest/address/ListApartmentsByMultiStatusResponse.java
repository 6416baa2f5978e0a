/*
 * Wraps a list of brief apartment entries, each of which holds only an apartment name.
 */
package com.taltevo.rest.address;

import java.util.List;

public class ListApartmentsByMultiStatusResponse {

    private List<ApartmentBriefInfoDTO> apartments;

    public List<ApartmentBriefInfoDTO> getApartments() {
        return apartments;
    }
}
