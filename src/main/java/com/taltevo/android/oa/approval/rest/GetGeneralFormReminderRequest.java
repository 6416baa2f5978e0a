/*
 * Fetches the reminder shown before a general form is filled: it sends the reminder command and
 * reads the reply as the reminder response.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.general_approval.GeneralFormReminderCommand;
import com.taltevo.rest.general_form.GetGeneralFormReminderRestResponse;

/**
 * The reminder shown before a form is filled.
 */
public class GetGeneralFormReminderRequest extends RestRequestBase {

    public GetGeneralFormReminderRequest(Context context, GeneralFormReminderCommand cmd) {
        super(context, cmd);
        setApi("/general_form/getGeneralFormReminder");
        setResponseClazz(GetGeneralFormReminderRestResponse.class);
    }
}
