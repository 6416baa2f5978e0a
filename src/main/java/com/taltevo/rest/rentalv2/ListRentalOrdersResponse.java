/*
 * One page of brief rental orders, together with the anchor for the next ListRentalOrdersCommand
 * call.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class ListRentalOrdersResponse {

    private List<RentalBriefOrderDTO> rentalBills;
    private Long nextPageAnchor;

    public List<RentalBriefOrderDTO> getRentalBills() {
        return rentalBills;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
