/*
 * Configures a REST call to the building keyword search API and records, at construction, whether
 * the keyword was blank, for callers handling the answer.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

/**
 * The buildings of a community whose name holds the keyword.
 */
public class ListBuildingsByKeywordRequest extends RestRequestBase {

    private final boolean mNullSearchKeyword;

    public ListBuildingsByKeywordRequest(Context context, ListBuildingByKeywordCommand cmd) {
        super(context, cmd);
        // Blank means a null command, a null keyword, or one made only of whitespace: "  " trims
        // to empty and counts as no keyword.
        mNullSearchKeyword = cmd == null || cmd.getKeyword() == null || cmd.getKeyword().trim().isEmpty();
        setApi("/address/listBuildingsByKeyword");
        setResponseClazz(ListBuildingsByKeywordRestResponse.class);
    }

    /** Whether the search had no keyword, so that its answer is the full list. */
    public boolean isNullSearchKeyword() {
        return mNullSearchKeyword;
    }
}
