/*
 * Request object for a location-based punch: an identification string, an organization id,
 * latitude and longitude as boxed Doubles, a location text, an image URI and a free-text
 * description. All setters store values as given.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GoOutPunchClockCommand {

    private String identification;
    private Long organizationId;
    private Double latitude;
    private Double longitude;
    private String locationInfo;
    private String imgUri;
    private String description;

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Boxed Double, so null means no coordinate; nothing checks the -90 to 90 latitude range.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Likewise unchecked against the -180 to 180 longitude range.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * Named imgUri here while GoOutPunchLogDTO has imgUrl; nothing in these classes maps one to
     * the other.
     */
    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
