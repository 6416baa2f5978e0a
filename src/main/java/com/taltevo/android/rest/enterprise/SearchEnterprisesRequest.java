/*
 * Configures a REST call to the enterprise search API, taking the userauth package's command, and
 * records the keyword that the command held when the request was built.
 */
package com.taltevo.android.rest.enterprise;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.userauth.UserAuthSearchEnterpriseCommand;
import com.taltevo.rest.userauth.controller.SearchEnterpriseRestResponse;

/**
 * The enterprises of a community whose name holds the keyword, to join one.
 */
public class SearchEnterprisesRequest extends RestRequestBase {

    private final String mKeyWord;

    public SearchEnterprisesRequest(Context context, UserAuthSearchEnterpriseCommand cmd) {
        super(context, cmd);
        // Read once at construction and null when there is no command; a keyword set on the
        // command later is not reflected here.
        mKeyWord = cmd == null ? null : cmd.getKeyword();
        setApi("/enterprise/searchEnterprise");
        setResponseClazz(SearchEnterpriseRestResponse.class);
    }

    /** The keyword the search was made with. */
    public String getKeyWord() {
        return mKeyWord;
    }
}
