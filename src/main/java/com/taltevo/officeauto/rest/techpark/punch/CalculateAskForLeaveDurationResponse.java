/*
 * Result holding a numeric duration and a separate display string; they are independent fields, so
 * nothing here keeps them consistent.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class CalculateAskForLeaveDurationResponse {

    private Double duration;
    private String durationDisplay;

    public Double getDuration() {
        return duration;
    }

    public String getDurationDisplay() {
        return durationDisplay;
    }
}
