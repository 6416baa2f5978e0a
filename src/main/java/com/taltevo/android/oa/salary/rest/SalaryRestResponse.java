/*
 * Stores a payslip call's payload as an untyped JsonElement, so whatever field layout the server
 * sends can be kept and read field by field.
 */
package com.taltevo.android.oa.salary.rest;

import com.google.gson.JsonElement;
import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the payslip calls, kept as JSON: the screens show the fields the server sends.
 */
public class SalaryRestResponse extends RestResponseBase {
    private JsonElement response;

    public JsonElement getResponse() {
        return response;
    }

    public void setResponse(JsonElement response) {
        this.response = response;
    }
}
