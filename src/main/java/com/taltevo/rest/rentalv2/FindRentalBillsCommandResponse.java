/*
 * One page of rental bills. nextPageAnchor is the value to pass as pageAnchor in the next
 * FindRentalBillsCommand call.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class FindRentalBillsCommandResponse {

    private Long nextPageAnchor;
    private List<RentalBillDTO> rentalBills;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<RentalBillDTO> getRentalBills() {
        return rentalBills;
    }
}
