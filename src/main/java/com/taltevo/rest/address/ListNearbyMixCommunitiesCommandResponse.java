/*
 * A payload that lists CommunityDTO entries in a field named dtos and prints through
 * StringHelper.toJsonString. The V2 variant has the same shape.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListNearbyMixCommunitiesCommandResponse {
    private List<CommunityDTO> dtos;

    public List<CommunityDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<CommunityDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
