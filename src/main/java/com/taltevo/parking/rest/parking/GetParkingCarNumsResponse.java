/*
 * Returns the car count as a boxed Integer, which is null when unset.
 */
package com.taltevo.parking.rest.parking;

public class GetParkingCarNumsResponse {

    private Integer carNum;

    public Integer getCarNum() {
        return carNum;
    }
}
