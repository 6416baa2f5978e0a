package com.taltevo.rest.family;

public class GroupMembersAndFamilyInfoDTO {

    private Long familyId;

    public Long getFamilyId() {
        return familyId;
    }
}
