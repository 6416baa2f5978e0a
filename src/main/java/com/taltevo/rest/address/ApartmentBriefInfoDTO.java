/*
 * Carries a single apartment name, readable only through its getter.
 */
package com.taltevo.rest.address;

public class ApartmentBriefInfoDTO {

    private String apartmentName;

    public String getApartmentName() {
        return apartmentName;
    }
}
