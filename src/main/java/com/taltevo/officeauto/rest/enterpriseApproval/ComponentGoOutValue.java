/*
 * Holds a go-out component's start and end times as strings and a nullable Double duration.
 * Duration is set on its own, and nothing here computes it from the two times.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class ComponentGoOutValue {

    private String startTime;
    private String endTime;
    private Double duration;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }
}
