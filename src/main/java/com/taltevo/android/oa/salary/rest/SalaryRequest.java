/*
 * Builds a payslip request from a context, an API name and a parameter map, and sets
 * SalaryRestResponse as the class of its response.
 */
package com.taltevo.android.oa.salary.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

import java.util.Map;

/**
 * A payslip call (ApiConstants.SALARY_*) with its parameters.
 */
public class SalaryRequest extends RestRequestBase {

    public SalaryRequest(Context context, String api, Map<String, Object> cmd) {
        super(context, cmd);
        setApi(api);
        setResponseClazz(SalaryRestResponse.class);
    }
}
