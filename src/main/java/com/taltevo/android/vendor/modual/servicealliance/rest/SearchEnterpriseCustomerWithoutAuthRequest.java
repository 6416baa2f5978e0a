package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.customer.SearchEnterpriseCustomerCommand;
import com.taltevo.rest.customer.SearchEnterpriseCustomerRestResponse;

/**
 * Searches enterprise customers without an authorization check.
 */
public class SearchEnterpriseCustomerWithoutAuthRequest extends RestRequestBase {

    public SearchEnterpriseCustomerWithoutAuthRequest(Context context, SearchEnterpriseCustomerCommand command) {
        super(context, command);
        setApi("/customer/searchEnterpriseCustomerWithoutAuth");
        setResponseClazz(SearchEnterpriseCustomerRestResponse.class);
    }
}
