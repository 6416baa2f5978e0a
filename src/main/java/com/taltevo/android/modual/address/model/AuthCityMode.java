/*
 * Wraps one row of the city list; which of its two fields is set decides the row's kind, and the
 * city adapter reads it that way.
 */
package com.taltevo.android.modual.address.model;

import com.taltevo.rest.region.RegionDTO;

/**
 * A row of the city list: either the group of hot cities or one city.
 */
public class AuthCityMode {
    private RegionListModel regionListModel;
    private RegionDTO regionDTO;

    public AuthCityMode(RegionListModel regionListModel, RegionDTO regionDTO) {
        this.regionListModel = regionListModel;
        this.regionDTO = regionDTO;
    }

    public RegionListModel getRegionListModel() {
        return regionListModel;
    }

    public RegionDTO getRegionDTO() {
        return regionDTO;
    }

    /**
     * A row counts as the hot-cities group whenever it has a region list, even if it also has a
     * region.
     */
    public boolean isHotCities() {
        return regionListModel != null;
    }
}
