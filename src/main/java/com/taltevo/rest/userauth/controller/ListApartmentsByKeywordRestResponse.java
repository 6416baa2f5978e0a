/*
 * Adds a list of ApartmentByFloorDTO as the response payload to RestResponseBase. It stays null
 * until set, and the list reference is kept without copying.
 */
package com.taltevo.rest.userauth.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentByFloorDTO;

import java.util.List;

public class ListApartmentsByKeywordRestResponse extends RestResponseBase {

    private List<ApartmentByFloorDTO> response;

    public List<ApartmentByFloorDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ApartmentByFloorDTO> response) {
        this.response = response;
    }
}
