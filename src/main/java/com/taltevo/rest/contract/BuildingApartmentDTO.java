/*
 * Pairs a building name with an apartment name, as listed in a contract; it has getters only.
 */
package com.taltevo.rest.contract;

public class BuildingApartmentDTO {

    private String buildingName;
    private String apartmentName;

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }
}
