/*
 * Update request for an existing door access record. The record is found by id, and the request
 * carries a new name, description, address and coordinates.
 */
package com.taltevo.aclink.rest.aclink;

public class UpdateDoorAccessCommand {
    private Long id;
    private String name;
    private String description;
    private String address;
    /**
     * Longitude and latitude are separate boxed Doubles, so each can be null on its own; nothing
     * here requires that both are set together.
     */
    private Double longitude;
    private Double latitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
