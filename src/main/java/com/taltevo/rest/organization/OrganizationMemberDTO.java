/*
 * Member record reduced to its id, returned by the phone-verification response.
 */
package com.taltevo.rest.organization;

public class OrganizationMemberDTO {

    private Long id;

    public Long getId() {
        return id;
    }
}
