/*
 * Request object changing an existing car verification, picked by id: default-car flag, series id
 * and name, and brand. Fields left unset remain null.
 */
package com.taltevo.parking.rest.parking;

public class UpdateCarVerificationCommand {

    private Long id;
    private Byte defaultCarFlag;
    private Long carSeriesId;
    private String carBrand;
    private String carSeriesName;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDefaultCarFlag(Byte defaultCarFlag) {
        this.defaultCarFlag = defaultCarFlag;
    }

    public void setCarSeriesId(Long carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }
}
