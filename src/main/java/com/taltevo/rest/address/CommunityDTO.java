/*
 * A plain mutable record of a community's id, name, type code and city, set field by field and
 * rendered through StringHelper.toJsonString. Both nearby-community payload types use it as their
 * list element.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

/**
 * A community, as the address screens list and pick it.
 */
public class CommunityDTO {
    private Long id;
    private String name;
    /**
     * Kept as a raw Byte code, which is null when unset.
     */
    private Byte communityType;
    /**
     * cityId and cityName are stored separately, and nothing here keeps them consistent.
     */
    private Long cityId;
    private String cityName;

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

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
