/*
 * Holds one address: ids for the record, city and community, a building name, address text, an
 * area size and a city name, mostly with plain accessors.
 */
package com.taltevo.rest.address;

public class AddressDTO {
    /**
     * communityId has a getter but no setter here, so code in this class cannot assign it.
     */
    private Long communityId;


    private Long cityId;
    private Long id;
    private String buildingName;
    private String address;
    /**
     * areaSize is a boxed Integer, so check it for null before unboxing it for arithmetic.
     */
    private Integer areaSize;
    private String cityName;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getId() {
        return id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAreaSize() {
        return areaSize;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaSize(Integer areaSize) {
        this.areaSize = areaSize;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
