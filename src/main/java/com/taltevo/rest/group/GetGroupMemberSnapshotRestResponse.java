/*
 * Carries one GroupMemberDTO as payload alongside the RestResponseBase fields.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class GetGroupMemberSnapshotRestResponse extends RestResponseBase {

    private GroupMemberDTO response;

    public GroupMemberDTO getResponse() {
        return response;
    }
}
