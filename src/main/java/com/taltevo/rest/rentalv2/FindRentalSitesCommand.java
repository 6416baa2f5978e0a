/*
 * Search filter for rental sites, filled field by field through setters. It narrows results by
 * community, resource type and rental type. It also filters by a time window with half-day
 * periods, by people capacity given as one value or a least/most range, and by structure ids. It
 * pages with pageAnchor and pageSize, and the next anchor comes back in
 * FindRentalSitesCommandResponse. Only anchor has a getter.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;
public class FindRentalSitesCommand {

    private Long communityId;
    private Long resourceTypeId;
    /**
     * Holds a RentalType code as a byte, for example 0 for HOUR or 4 for DAY.
     */
    private Byte rentalType;
    private Long startTime;
    private Long endTime;
    /**
     * startHalfDayPeriod and endHalfDayPeriod are byte values paired with startTime and endTime.
     */
    private Byte startHalfDayPeriod;
    private Byte endHalfDayPeriod;
    private Long pageAnchor;
    /**
     * sceneType and allowRent match the pair that GetSceneTypeResponse returns. A caller can copy
     * them from that answer into this filter.
     */
    private String sceneType;
    private Byte allowRent;
    private Integer pageSize;
    /**
     * peopleSpec is a single capacity value, while peopleSpecLeast and peopleSpecMost bound a
     * range. All three are Integer, so each can be left null on its own.
     */
    private Integer peopleSpec;
    private Integer peopleSpecLeast;
    private Integer peopleSpecMost;
    /**
     * structureList holds Long values. The sites that come back describe their structures as
     * SiteStructureDTO entries.
     */
    private List<Long> structureList;
    private Long showTimeStart;
    private Long showTimeEnd;

    /**
     * anchor is a String kept separate from the numeric pageAnchor.
     */
    private String anchor;

    public String getAnchor() {
        return anchor;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartHalfDayPeriod(Byte startHalfDayPeriod) {
        this.startHalfDayPeriod = startHalfDayPeriod;
    }

    public void setEndHalfDayPeriod(Byte endHalfDayPeriod) {
        this.endHalfDayPeriod = endHalfDayPeriod;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setAllowRent(Byte allowRent) {
        this.allowRent = allowRent;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPeopleSpec(Integer peopleSpec) {
        this.peopleSpec = peopleSpec;
    }

    public void setPeopleSpecLeast(Integer peopleSpecLeast) {
        this.peopleSpecLeast = peopleSpecLeast;
    }

    public void setPeopleSpecMost(Integer peopleSpecMost) {
        this.peopleSpecMost = peopleSpecMost;
    }

    public void setStructureList(List<Long> structureList) {
        this.structureList = structureList;
    }

    public void setShowTimeStart(Long showTimeStart) {
        this.showTimeStart = showTimeStart;
    }

    public void setShowTimeEnd(Long showTimeEnd) {
        this.showTimeEnd = showTimeEnd;
    }
}
