package com.taltevo.rest.rentalv2;

public class ListRentalOrdersCommand {

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
