/*
 * One page of rental sites, plus the lists that go with the results: people capacities, rental
 * type codes and communities. nextPageAnchor feeds the next FindRentalSitesCommand as pageAnchor.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class FindRentalSitesCommandResponse {

    private Long nextPageAnchor;
    private List<RentalSiteDTO> rentalSites;
    private List<Integer> peopleSpecList;
    /**
     * Rental type codes as bytes. RentalType.fromCode turns each one into its enum constant, for
     * example 2 into MONTH.
     */
    private List<Byte> rentalTypeList;
    private List<CommunityDTO> communityList;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<RentalSiteDTO> getRentalSites() {
        return rentalSites;
    }

    public List<Integer> getPeopleSpecList() {
        return peopleSpecList;
    }

    public List<Byte> getRentalTypeList() {
        return rentalTypeList;
    }

    public List<CommunityDTO> getCommunityList() {
        return communityList;
    }
}
