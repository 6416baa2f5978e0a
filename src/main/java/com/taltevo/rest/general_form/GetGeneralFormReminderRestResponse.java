/*
 * Wraps the reply to a general form reminder request, adding a GeneralFormReminderDTO payload to
 * the shared RestResponseBase fields.
 */
package com.taltevo.rest.general_form;

import com.taltevo.officeauto.rest.general_approval.GeneralFormReminderDTO;
import com.taltevo.rest.RestResponseBase;

public class GetGeneralFormReminderRestResponse extends RestResponseBase {

    private GeneralFormReminderDTO response;

    public GeneralFormReminderDTO getResponse() {
        return response;
    }
}
