/*
 * Extends RestResponseBase, and its response is a list of RemindRepeatTypeDTO rather than a single
 * object.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindRepeatTypeDTO;

import java.util.List;

public class GetRemindRepeatTypesRestResponse extends RestResponseBase {

    private List<RemindRepeatTypeDTO> response;

    public List<RemindRepeatTypeDTO> getResponse() {
        return response;
    }
}
