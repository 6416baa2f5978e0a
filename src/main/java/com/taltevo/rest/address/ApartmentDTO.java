package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class ApartmentDTO {
    private String apartmentName;

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
