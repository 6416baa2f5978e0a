/*
 * Read-only free space count; it is boxed, so it is null when absent.
 */
package com.taltevo.parking.rest.parking;

public class ParkingFreeSpaceNumDTO {

    private Integer freeSpaceNum;

    public Integer getFreeSpaceNum() {
        return freeSpaceNum;
    }
}
