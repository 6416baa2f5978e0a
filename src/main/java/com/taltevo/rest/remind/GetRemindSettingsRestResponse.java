/*
 * Extends RestResponseBase with a list of RemindSettingDTO, each holding a type id and a display
 * name.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class GetRemindSettingsRestResponse extends RestResponseBase {

    private List<RemindSettingDTO> response;

    public List<RemindSettingDTO> getResponse() {
        return response;
    }
}
