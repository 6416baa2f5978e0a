/*
 * Time range with read-only start and end values held as Long. RentalSiteDTO lists these as
 * enableTimeRanges.
 */
package com.taltevo.rest.rentalv2;

public class RangeDTO {
    private Long startTime;
    private Long endTime;

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
