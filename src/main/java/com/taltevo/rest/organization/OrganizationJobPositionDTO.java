/*
 * Read-only id and name pair for one job position in an organization.
 */
package com.taltevo.rest.organization;

public class OrganizationJobPositionDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
