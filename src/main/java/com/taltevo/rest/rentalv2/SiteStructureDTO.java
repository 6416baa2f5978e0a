/*
 * Site structure entry with a display name and an isSurport String, both read-only.
 */
package com.taltevo.rest.rentalv2;

public class SiteStructureDTO {

    private String isSurport;
    private String displayName;

    public String getIsSurport() {
        return isSurport;
    }

    public String getDisplayName() {
        return displayName;
    }
}
