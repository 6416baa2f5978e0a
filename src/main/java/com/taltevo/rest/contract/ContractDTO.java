/*
 * A contract given by id, name, number and end date, with the building and apartment name pairs it
 * lists. All fields have getters only.
 */
package com.taltevo.rest.contract;

import java.sql.Timestamp;
import java.util.List;

public class ContractDTO {
    private String name;

    private Integer contractNumber;
    /**
     * A java.sql.Timestamp, which adds nanosecond precision to java.util.Date.
     */
    private Timestamp contractEndDate;
    private List<BuildingApartmentDTO> buildings;
    private Long id;

    public Integer getContractNumber() {
        return contractNumber;
    }

    public Timestamp getContractEndDate() {
        return contractEndDate;
    }

    public List<BuildingApartmentDTO> getBuildings() {
        return buildings;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
