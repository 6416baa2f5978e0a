/*
 * Describes a launch ad's display settings: times per day and display interval, status, a content
 * type code with both a content URL and a content URI string, a duration and a skip flag. Every
 * field is nullable and has a getter and a setter, and toString renders the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchad;

import com.taltevo.util.StringHelper;

public class LaunchAdDTO {
    private Integer timesPerDay;
    private Integer displayInterval;
    private Byte status;
    private Byte contentType;
    /**
     * contentUrl and contentUri are separate fields with separate accessors, so setting one leaves
     * the other untouched.
     */
    private String contentUrl;
    private String contentUri;
    private Integer durationTime;
    /**
     * skipFlag is a String, unlike the Byte status and content type codes, so callers pass text
     * here.
     */
    private String skipFlag;

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(Integer timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public Integer getDisplayInterval() {
        return displayInterval;
    }

    public void setDisplayInterval(Integer displayInterval) {
        this.displayInterval = displayInterval;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getContentType() {
        return contentType;
    }

    public void setContentType(Byte contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public Integer getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(Integer durationTime) {
        this.durationTime = durationTime;
    }

    public String getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(String skipFlag) {
        this.skipFlag = skipFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
