/*
 * Binds an AssignationCustomerServiceCommand to /hotline/assignationCustomerService and names
 * AssignationCustomerServiceRestResponse as the reply type, the class the caller reads the
 * assignment from; whether a given or any free staff member is wanted is set in the command.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.AssignationCustomerServiceRestResponse;
import com.taltevo.rest.servicehotline.AssignationCustomerServiceCommand;

/**
 * Assigns a customer-service staff member to the user (a given one, or any free one).
 */
public class AssignationCustomerServiceRequest extends RestRequestBase {
    public AssignationCustomerServiceRequest(Context context, AssignationCustomerServiceCommand command) {
        super(context, command);
        setApi("/hotline/assignationCustomerService");
        setResponseClazz(AssignationCustomerServiceRestResponse.class);
    }
}
