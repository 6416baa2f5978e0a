/*
 * Extends RestResponseBase with a list of RemindTagsDTO, the plural counterpart of
 * GetUserRemindTagDetailRestResponse.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import java.util.List;

public class ListUserRemindTagsRestResponse extends RestResponseBase {

    private List<RemindTagsDTO> response;

    public List<RemindTagsDTO> getResponse() {
        return response;
    }
}
