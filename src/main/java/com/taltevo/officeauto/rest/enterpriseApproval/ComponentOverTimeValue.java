/*
 * Holds an overtime component: start and end strings plus several duration forms, namely a minute
 * count, a decimal duration and two display strings. None of them is derived from another inside
 * this class.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class ComponentOverTimeValue {

    private String startTime;
    private String endTime;
    /**
     * Whole minutes as a nullable Long. The setters never sync it with duration or the display
     * strings, so callers must keep them consistent.
     */
    private Long durationInMinute;
    private String durationDisPlay;
    /**
     * A nullable Byte flag whose values this class gives no meaning to.
     */
    private Byte customEditFlag;
    private Double duration;
    /**
     * Getter only, with no setter, so no method of this class ever assigns it.
     */
    private String durationInMinuteDisplay;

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

    public Long getDurationInMinute() {
        return durationInMinute;
    }

    public void setDurationInMinute(Long durationInMinute) {
        this.durationInMinute = durationInMinute;
    }

    public String getDurationDisPlay() {
        return durationDisPlay;
    }

    public void setDurationDisPlay(String durationDisPlay) {
        this.durationDisPlay = durationDisPlay;
    }

    public Byte getCustomEditFlag() {
        return customEditFlag;
    }

    public void setCustomEditFlag(Byte customEditFlag) {
        this.customEditFlag = customEditFlag;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public String getDurationInMinuteDisplay() {
        return durationInMinuteDisplay;
    }
}
