/*
 * Pairs a list of regions with the title they are shown under. Both are kept as given, the list by
 * reference, and either may be null.
 */
package com.taltevo.android.modual.address.model;

import com.taltevo.rest.region.RegionDTO;

import java.util.List;

/**
 * A group of regions shown together under one title (the hot cities).
 */
public class RegionListModel {
    private List<RegionDTO> regionDTOS;
    private String title;

    public RegionListModel(List<RegionDTO> regionDTOS, String title) {
        this.regionDTOS = regionDTOS;
        this.title = title;
    }

    public List<RegionDTO> getRegionDTOS() {
        return regionDTOS;
    }

    public String getTitle() {
        return title;
    }
}
