/*
 * Adds a SearchMaterialsByCategoryResponse payload, one page of materials, to RestResponseBase.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.rest.RestResponseBase;

public class SearchMaterialsByCategoryIdRestResponse extends RestResponseBase {

    private SearchMaterialsByCategoryResponse response;

    public SearchMaterialsByCategoryResponse getResponse() {
        return response;
    }
}
