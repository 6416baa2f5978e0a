/*
 * Envelope whose payload type, ListActivityCategoryReponse, comes from
 * com.taltevo.rest.ui.activity rather than this package.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.activity.ListActivityCategoryReponse;

public class ListActivityCategoryRestResponse extends RestResponseBase {

    private ListActivityCategoryReponse response;

    public ListActivityCategoryReponse getResponse() {
        return response;
    }
}
