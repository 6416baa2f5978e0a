/*
 * Holds a job position name, read through getName.
 */
package com.taltevo.rest.org;

public class OrgJobPositionDTO {

    private String name;

    public String getName() {
        return name;
    }
}
