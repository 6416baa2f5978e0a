/*
 * RestResponseBase envelope whose payload type is ListPunchSupportiveAddressCommandResponse, held
 * in the response field and exposed through the single getter without a setter.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListPunchSupportiveAddressRestResponse extends RestResponseBase {

    private ListPunchSupportiveAddressCommandResponse response;

    public ListPunchSupportiveAddressCommandResponse getResponse() {
        return response;
    }
}
