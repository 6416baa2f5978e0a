/*
 * Extends RestResponseBase with a list of RemindColleagueGroupDTO, the type that
 * GetRemindColleagueGroupDetailRestResponse returns singly.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListRemindColleagueGroupsRestResponse extends RestResponseBase {

    private List<RemindColleagueGroupDTO> response;

    public List<RemindColleagueGroupDTO> getResponse() {
        return response;
    }
}
