/*
 * One rental site in FindRentalSitesCommandResponse. It holds the id, name, detail and cover
 * links, capacity text, structure entries, bookable time ranges, average price text, spec and
 * address, all read-only.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteDTO {

    private Long rentalSiteId;
    private String detailUrl;
    private String siteName;
    /**
     * peopleSpec is a String here, while FindRentalSitesCommand filters with Integer capacity
     * values.
     */
    private String peopleSpec;
    private List<SiteStructureDTO> structures;
    /**
     * Each RangeDTO gives the start and end of a span in which the site can be booked.
     */
    private List<RangeDTO> enableTimeRanges;
    private String avgPriceStr;
    private String spec;
    private String coverUrl;
    private String address;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getPeopleSpec() {
        return peopleSpec;
    }

    public List<SiteStructureDTO> getStructures() {
        return structures;
    }

    public List<RangeDTO> getEnableTimeRanges() {
        return enableTimeRanges;
    }

    public String getAvgPriceStr() {
        return avgPriceStr;
    }

    public String getSpec() {
        return spec;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAddress() {
        return address;
    }
}
