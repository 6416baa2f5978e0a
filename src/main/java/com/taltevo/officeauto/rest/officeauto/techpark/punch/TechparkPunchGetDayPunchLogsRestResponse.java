/*
 * RestResponseBase envelope whose response is a PunchLogsDay object, returned as stored by the
 * getter.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.PunchLogsDay;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchGetDayPunchLogsRestResponse extends RestResponseBase {

    private PunchLogsDay response;

    public PunchLogsDay getResponse() {
        return response;
    }
}
