/*
 * Extends RestResponseBase with a list of RemindBrowsinglogsDTO as its response, one element per
 * entry.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;
import java.util.List;

public class ListRemindBrowsingLogsRestResponse extends RestResponseBase {

    private List<RemindBrowsinglogsDTO> response;

    public List<RemindBrowsinglogsDTO> getResponse() {
        return response;
    }
}
