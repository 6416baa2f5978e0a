/*
 * Names a label by id and name and carries the OrganizationMemberDetailDTO entries under it, all
 * exposed through getters.
 */
package com.taltevo.rest.neworganization;

import java.util.List;

public class LabelDTO {

    private List<OrganizationMemberDetailDTO> members;
    private Long id;
    private String name;

    public List<OrganizationMemberDetailDTO> getMembers() {
        return members;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
