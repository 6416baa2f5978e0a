/*
 * Read-only activity details for a signup: time text, location, coordinates, subject, url and end
 * time.
 */
package com.taltevo.rest.activity;

import java.sql.Timestamp;

public class GetRosterSignUpDetailActivityInfoDTO {

    /**
     * activityTime is a String while endTime is a java.sql.Timestamp, so only the end time can be
     * compared as an instant.
     */
    private String activityTime;
    private String location;
    private Double latitude;
    private Double longitude;
    private String subject;
    private String url;
    private Timestamp endTime;

    public String getActivityTime() {
        return activityTime;
    }

    public String getLocation() {
        return location;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public Timestamp getEndTime() {
        return endTime;
    }
}
