/*
 * Request object with an organization id and a start time, end time and time unit held as strings.
 * Setters store values unchecked, so no parsing, format check or start-before-end ordering happens
 * here.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class CalculateAskForLeaveDurationCommand {

    private Long organizationId;
    private String startTime;
    private String endTime;
    private String timeUnit;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }
}
