/*
 * Sends a SearchEnterpriseCustomerCommand to the customer search endpoint that skips authorization
 * and parses the reply as SearchEnterpriseCustomerRestResponse. It also records the command's
 * keyword at construction, so code handling a result can read which keyword was searched through
 * getKeyWord.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.customer.SearchEnterpriseCustomerCommand;
import com.taltevo.rest.customer.SearchEnterpriseCustomerRestResponse;

/**
 * Searches enterprise customers without an authorization check.
 */
public class SearchEnterpriseCustomerWithoutAuthRequest extends RestRequestBase {

    private final String mKeyWord;

    public SearchEnterpriseCustomerWithoutAuthRequest(Context context, SearchEnterpriseCustomerCommand command) {
        super(context, command);
        mKeyWord = keywordOf(command);
        setApi("/customer/searchEnterpriseCustomerWithoutAuth");
        setResponseClazz(SearchEnterpriseCustomerRestResponse.class);
    }

    // The command has no getter for its keyword, so it is read from the command's JSON form.
    private static String keywordOf(SearchEnterpriseCustomerCommand command) {
        if (command == null) {
            return null;
        }
        // Gson serializes the command's fields by name, so this reads a field named keyword. A
        // null command, an absent field or a JSON-null field each yields null, and a non-primitive
        // value would make getAsString throw.
        JsonElement keyword = new Gson().toJsonTree(command).getAsJsonObject().get("keyword");
        return keyword == null || keyword.isJsonNull() ? null : keyword.getAsString();
    }

    /** The keyword this request searched for. */
    public String getKeyWord() {
        return mKeyWord;
    }
}
