/*
 * Extends RestResponseBase with one RemindTagsDTO, while ListUserRemindTagsRestResponse carries a
 * list of them.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

public class GetUserRemindTagDetailRestResponse extends RestResponseBase {

    private RemindTagsDTO response;

    public RemindTagsDTO getResponse() {
        return response;
    }
}
