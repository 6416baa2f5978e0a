/*
 * Extends RestResponseBase with one RemindColleagueGroupDTO, which is a group name plus its
 * members.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class GetRemindColleagueGroupDetailRestResponse extends RestResponseBase {

    private RemindColleagueGroupDTO response;

    public RemindColleagueGroupDTO getResponse() {
        return response;
    }
}
