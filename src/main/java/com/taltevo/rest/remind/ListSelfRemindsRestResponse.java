/*
 * Extends RestResponseBase with a ListRemindResponse page of reminds.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class ListSelfRemindsRestResponse extends RestResponseBase {

    private ListRemindResponse response;

    public ListRemindResponse getResponse() {
        return response;
    }
}
