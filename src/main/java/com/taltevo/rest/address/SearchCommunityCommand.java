/*
 * A search request for communities by keyword, optionally narrowed by a community type code and by
 * a city given both as an id and as a name. Paging uses an Integer pageOffset. The fields are
 * independent and nullable, and nothing here validates or combines them.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class SearchCommunityCommand {
    private String keyword;
    /**
     * This is an offset, unlike the Long anchor cursors that the listing commands carry.
     */
    private Integer pageOffset;
    private Byte communityType;
    private Long cityId;
    private String cityName;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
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
