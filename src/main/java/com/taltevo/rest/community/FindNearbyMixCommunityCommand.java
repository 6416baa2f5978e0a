/*
 * Request carrying a longitude and latitude pair, with toString delegating to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class FindNearbyMixCommunityCommand {
    /**
     * Both coordinates are boxed Doubles, so an unset one stays null rather than 0.0; no range
     * check is done here.
     */
    private Double longitude;
    private Double latitude;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
