/*
 * Bean holding a single name string. It is the element type of AddressUserDTO.addressSiteDtos.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class AddressSiteDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
