/*
 * Wraps the list of SearchContentDTO hits. The setter keeps the caller's list reference as given,
 * and the list is null until set.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SearchContentsBySceneResponse {

    private List<SearchContentDTO> dtos;

    public List<SearchContentDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<SearchContentDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
