package com.taltevo.rest.rentalv2;

public class FindRentalBillsCommand {

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
