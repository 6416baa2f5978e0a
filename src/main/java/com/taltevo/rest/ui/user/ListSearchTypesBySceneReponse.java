/*
 * Holds a list of SearchTypeDTO with a getter and setter; the setter keeps the caller's list
 * itself, and toString hands the object to StringHelper.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListSearchTypesBySceneReponse {
    private List<SearchTypeDTO> searchTypes;

    public List<SearchTypeDTO> getSearchTypes() {
        return searchTypes;
    }

    public void setSearchTypes(List<SearchTypeDTO> searchTypes) {
        this.searchTypes = searchTypes;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
