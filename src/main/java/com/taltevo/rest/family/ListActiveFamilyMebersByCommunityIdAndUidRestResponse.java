/*
 * Adds a list of GroupMembersAndFamilyInfoDTO to RestResponseBase; the list has no setter here and
 * may be null.
 */
package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListActiveFamilyMebersByCommunityIdAndUidRestResponse extends RestResponseBase {

    private List<GroupMembersAndFamilyInfoDTO> response;

    public List<GroupMembersAndFamilyInfoDTO> getResponse() {
        return response;
    }
}
