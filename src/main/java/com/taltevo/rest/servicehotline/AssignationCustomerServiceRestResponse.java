/*
 * Extends RestResponseBase with a read-only GetCustomerServiceResponse payload that has no setter
 * in this class.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class AssignationCustomerServiceRestResponse extends RestResponseBase {

    private GetCustomerServiceResponse response;

    public GetCustomerServiceResponse getResponse() {
        return response;
    }
}
