/*
 * Result of an overtime duration calculation: a minute count and a display string.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

public class CalculateOverTimeDurationResponse {
    /**
     * Both fields have non-null defaults, 0 and the empty string, so a response whose setters were
     * never called still reports zero minutes and a blank display rather than null.
     */
    private Long durationInMinute = 0L;

    private String durationDisPlay = "";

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

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
