/*
 * Holds a list of SearchMaterialsByCategoryDTO and a nextPageAnchor, both nullable and read
 * through getters.
 */
package com.taltevo.rest.warehouse;

import java.util.List;

public class SearchMaterialsByCategoryResponse {

    private Long nextPageAnchor;
    private List<SearchMaterialsByCategoryDTO> materials;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<SearchMaterialsByCategoryDTO> getMaterials() {
        return materials;
    }
}
