/*
 * RestResponseBase envelope returning a GoOutPunchLogDTO, matching the go-out punch log query
 * response; getter only.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchGoOutPunchClockRestResponse extends RestResponseBase {

    private GoOutPunchLogDTO response;

    public GoOutPunchLogDTO getResponse() {
        return response;
    }
}
