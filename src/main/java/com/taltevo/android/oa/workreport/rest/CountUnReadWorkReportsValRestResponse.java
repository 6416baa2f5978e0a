/*
 * Holds the reply's unread count as an Integer, so a reply that carries no count gives null rather
 * than 0.
 */
package com.taltevo.android.oa.workreport.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of countUnReadWorkReportsVal: the number of received reports not yet read.
 */
public class CountUnReadWorkReportsValRestResponse extends RestResponseBase {

    private Integer response;

    public Integer getResponse() {
        return response;
    }

    public void setResponse(Integer response) {
        this.response = response;
    }
}
