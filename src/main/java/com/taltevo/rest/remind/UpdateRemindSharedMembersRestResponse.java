/*
 * Wraps one RemindDTO as the payload of a RestResponseBase reply; the payload can only be read,
 * through getResponse.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class UpdateRemindSharedMembersRestResponse extends RestResponseBase {

    private RemindDTO response;

    public RemindDTO getResponse() {
        return response;
    }
}
