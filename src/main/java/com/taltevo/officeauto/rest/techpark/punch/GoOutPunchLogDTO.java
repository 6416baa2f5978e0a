/*
 * Mutable bean for one location punch record: an id, coordinates, location text, a description, a
 * punch date and punch time as boxed Longs, and an image URL. Getters and setters are plain
 * pass-throughs, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

public class GoOutPunchLogDTO {
    private Long id;
    /**
     * Boxed, so null is allowed, and out-of-range coordinates are stored as given.
     */
    private Double latitude;
    private Double longitude;
    private String locationInfo;
    private String description;
    /**
     * punchDate and punchTime are separate Longs; nothing here ties them, so a punchTime outside
     * punchDate is not rejected.
     */
    private Long punchDate;
    private Long punchTime;
    /**
     * Holds imgUrl, while GoOutPunchClockCommand takes imgUri; no conversion between them happens
     * in either class.
     */
    private String imgUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Long punchTime) {
        this.punchTime = punchTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // All output comes from StringHelper.toJsonString; no field is formatted here.
        return StringHelper.toJsonString(this);
    }
}
