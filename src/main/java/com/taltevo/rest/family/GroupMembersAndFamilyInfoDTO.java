/*
 * Pairs a family id with a family name through getters only; it is the element type of
 * ListActiveFamilyMebersByCommunityIdAndUidRestResponse.
 */
package com.taltevo.rest.family;

public class GroupMembersAndFamilyInfoDTO {
    private String familyName;

    private Long familyId;

    public Long getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }
}
