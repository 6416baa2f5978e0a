/*
 * Describes one apartment by its name, the address id it belongs to and its area size. Only the
 * name has a setter, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class ApartmentDTO {
    private String apartmentName;
    private Long addressId;
    private Integer areaSize;

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public Integer getAreaSize() {
        return areaSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
