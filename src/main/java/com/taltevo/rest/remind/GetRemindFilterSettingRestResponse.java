/*
 * Extends RestResponseBase with a RemindFilterSettingResponse response from the remind response
 * package.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;

public class GetRemindFilterSettingRestResponse extends RestResponseBase {

    private RemindFilterSettingResponse response;

    public RemindFilterSettingResponse getResponse() {
        return response;
    }
}
