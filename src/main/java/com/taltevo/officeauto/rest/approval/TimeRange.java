/*
 * One span given by fromTime and endTime as long values; no order between the two is enforced.
 */
package com.taltevo.officeauto.rest.approval;

public class TimeRange {

    private Long fromTime;
    private Long endTime;

    public void setFromTime(Long fromTime) {
        this.fromTime = fromTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
