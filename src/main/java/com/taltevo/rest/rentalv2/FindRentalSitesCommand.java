package com.taltevo.rest.rentalv2;

public class FindRentalSitesCommand {

    private String anchor;

    public String getAnchor() {
        return anchor;
    }
}
