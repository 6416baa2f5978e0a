/*
 * Configures a REST call to the community search API and notes, at construction, whether the
 * command had no usable keyword.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;

/**
 * The communities whose name holds the keyword, a page at a time.
 */
public class SearchCommunitiesRequest extends RestRequestBase {

    private final boolean mNullSearchKeyword;

    public SearchCommunitiesRequest(Context context, SearchCommunityCommand cmd) {
        super(context, cmd);
        // Evaluated once from the command as given; a null command, an absent keyword or a keyword
        // of only spaces all count as none.
        mNullSearchKeyword = cmd == null || cmd.getKeyword() == null || cmd.getKeyword().trim().isEmpty();
        setApi("/address/searchCommunities");
        setResponseClazz(SearchCommunitiesRestResponse.class);
    }

    /** Whether the search had no keyword, so that its answer is the full list. */
    public boolean isNullSearchKeyword() {
        return mNullSearchKeyword;
    }
}
