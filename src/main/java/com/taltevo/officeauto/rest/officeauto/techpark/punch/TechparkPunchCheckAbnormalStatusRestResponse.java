/*
 * RestResponseBase envelope whose response is a CheckAbnormalStatusResponse, exposed through a
 * single getter with no setter defined here.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.CheckAbnormalStatusResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchCheckAbnormalStatusRestResponse extends RestResponseBase {

    private CheckAbnormalStatusResponse response;

    public CheckAbnormalStatusResponse getResponse() {
        return response;
    }
}
