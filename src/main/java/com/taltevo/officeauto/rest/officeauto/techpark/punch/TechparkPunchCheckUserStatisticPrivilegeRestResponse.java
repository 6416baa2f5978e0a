/*
 * Wraps a CheckUserStatisticPrivilegeResponse in the RestResponseBase envelope; callers read the
 * payload through the getter, and this class never assigns it.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.CheckUserStatisticPrivilegeResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchCheckUserStatisticPrivilegeRestResponse extends RestResponseBase {

    private CheckUserStatisticPrivilegeResponse response;

    public CheckUserStatisticPrivilegeResponse getResponse() {
        return response;
    }
}
