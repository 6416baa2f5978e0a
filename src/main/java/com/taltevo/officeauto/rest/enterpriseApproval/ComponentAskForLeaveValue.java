/*
 * Value of a leave-request form component: start and end times as text, the leave duration with
 * its unit and display text, and the rest item by restId and restName. All fields have plain
 * getters and setters and may be null.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class ComponentAskForLeaveValue {

    private String startTime;
    private String endTime;
    /**
     * A Double, so half units such as 0.5 are kept; durationDisplay is separate text and is not
     * computed from this value here.
     */
    private Double duration;
    private String restName;
    /**
     * Stored as free text; this class does not check it against the ApprovalCategoryTimeUnit
     * codes.
     */
    private String timeUnit;
    private Long restId;
    private String durationDisplay;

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

    public String getRestName() {
        return restName;
    }

    public void setRestName(String restName) {
        this.restName = restName;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public Long getRestId() {
        return restId;
    }

    public void setRestId(Long restId) {
        this.restId = restId;
    }

    public String getDurationDisplay() {
        return durationDisplay;
    }

    public void setDurationDisplay(String durationDisplay) {
        this.durationDisplay = durationDisplay;
    }
}
