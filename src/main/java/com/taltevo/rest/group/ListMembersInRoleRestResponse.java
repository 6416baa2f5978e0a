/*
 * Payload is a ListMemberCommandResponse, the same page type the status listing returns.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListMembersInRoleRestResponse extends RestResponseBase {

    private ListMemberCommandResponse response;

    public ListMemberCommandResponse getResponse() {
        return response;
    }
}
