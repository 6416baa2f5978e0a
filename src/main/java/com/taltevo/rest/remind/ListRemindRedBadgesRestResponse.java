/*
 * Extends RestResponseBase with a list of RemindRedBadgeDTO as its response.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindRedBadgeDTO;
import java.util.List;

public class ListRemindRedBadgesRestResponse extends RestResponseBase {

    private List<RemindRedBadgeDTO> response;

    public List<RemindRedBadgeDTO> getResponse() {
        return response;
    }
}
