/*
 * Request for nearby communities narrowed by a community type code. It holds the latitude and
 * longitude as nullable Doubles, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.community.admin.user_auth.command;

import com.taltevo.util.StringHelper;

public class FindNearbyMixCommunityByTypeCommand {
    /**
     * The field is spelled with one m, and so are its accessors, so callers must use
     * getComunityType and setComunityType.
     */
    private Byte comunityType;
    private Double latitude;
    private Double longitude;

    public Byte getComunityType() {
        return comunityType;
    }

    public void setComunityType(Byte comunityType) {
        this.comunityType = comunityType;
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
