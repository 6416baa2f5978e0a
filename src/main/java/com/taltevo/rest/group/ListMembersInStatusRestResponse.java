/*
 * Same payload type as the role listing: a ListMemberCommandResponse over RestResponseBase.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListMembersInStatusRestResponse extends RestResponseBase {

    private ListMemberCommandResponse response;

    public ListMemberCommandResponse getResponse() {
        return response;
    }
}
