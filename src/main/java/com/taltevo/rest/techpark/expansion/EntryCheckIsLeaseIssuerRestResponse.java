/*
 * Puts an EntryCheckIsLeaseIssuerResponse as the payload of a RestResponseBase; the payload has
 * only a getter.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryCheckIsLeaseIssuerRestResponse extends RestResponseBase {

    private EntryCheckIsLeaseIssuerResponse response;

    public EntryCheckIsLeaseIssuerResponse getResponse() {
        return response;
    }
}
