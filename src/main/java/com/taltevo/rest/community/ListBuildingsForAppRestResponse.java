/*
 * Carries the buildings as a bare list of BuildingDTO directly in the payload, without the dtos
 * wrapper that the community list responses use.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.BuildingDTO;

import java.util.List;

public class ListBuildingsForAppRestResponse extends RestResponseBase {
    private List<BuildingDTO> response;

    public List<BuildingDTO> getResponse() {
        return response;
    }

    public void setResponse(List<BuildingDTO> response) {
        this.response = response;
    }
}
