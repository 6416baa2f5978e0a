/*
 * Carries several ways to identify a door access, plus an optional location.
 */
package com.taltevo.aclink.rest.aclink;

public class GetDoorAccessByIdCommand {
    /**
     * id, doorId and hardwareId are independent fields; nothing here requires exactly one of them
     * to be set or checks that they agree.
     */
    private Long id;
    private Long doorId;
    private String hardwareId;
    /**
     * longitude and latitude are Doubles with no range check, so a value outside -180 to 180 or
     * -90 to 90 is stored as given.
     */
    private Double longitude;
    private Double latitude;
    private String address;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
