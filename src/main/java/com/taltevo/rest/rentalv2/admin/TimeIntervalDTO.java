/*
 * Read-only holder of two strings, amorpm and name, both possibly null.
 */
package com.taltevo.rest.rentalv2.admin;

public class TimeIntervalDTO {

    private String amorpm;
    private String name;

    public String getAmorpm() {
        return amorpm;
    }

    public String getName() {
        return name;
    }
}
