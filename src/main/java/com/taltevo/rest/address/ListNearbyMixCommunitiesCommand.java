/*
 * A request for communities near a point. It holds an optional community type code, a coordinate
 * pair in latigtue and longitude, and paging by pageSize with a Long pageAnchor.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class ListNearbyMixCommunitiesCommand {
    private Byte communityType;
    /**
     * The coordinates are Double objects, so a missing one is null, not 0.0.
     */
    private Double latigtue;
    private Double longitude;
    /**
     * Both paging fields are boxed, so an omitted value stays null instead of becoming zero.
     */
    private Integer pageSize;
    private Long pageAnchor;

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Double getLatigtue() {
        return latigtue;
    }

    public void setLatigtue(Double latigtue) {
        this.latigtue = latigtue;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
