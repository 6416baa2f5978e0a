/*
 * Carries a list of TagDTO as its payload on top of RestResponseBase. The setter stores the
 * caller's list, not a copy.
 */
package com.taltevo.rest.hotTag;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListHotTagRestResponse extends RestResponseBase {

    private List<TagDTO> response;

    public List<TagDTO> getResponse() {
        return response;
    }

    public void setResponse(List<TagDTO> response) {
        this.response = response;
    }
}
