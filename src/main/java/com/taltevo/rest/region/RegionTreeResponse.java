/*
 * Holds the top-level RegionTreeDTO nodes of a region tree as a list.
 */
package com.taltevo.rest.region;

import java.util.List;

public class RegionTreeResponse {

    private List<RegionTreeDTO> list;

    public List<RegionTreeDTO> getList() {
        return list;
    }
}
