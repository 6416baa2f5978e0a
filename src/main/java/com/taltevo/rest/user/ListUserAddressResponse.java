/*
 * Holds a list of UserAddressDTO entries, exposed read-only through getDtos.
 */
package com.taltevo.rest.user;

import java.util.List;

public class ListUserAddressResponse {

    private List<UserAddressDTO> dtos;

    public List<UserAddressDTO> getDtos() {
        return dtos;
    }
}
