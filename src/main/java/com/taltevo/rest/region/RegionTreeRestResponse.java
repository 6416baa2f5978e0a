/*
 * Extends RestResponseBase with a RegionTreeResponse in its response field.
 */
package com.taltevo.rest.region;

import com.taltevo.rest.RestResponseBase;

public class RegionTreeRestResponse extends RestResponseBase {

    private RegionTreeResponse response;

    public RegionTreeResponse getResponse() {
        return response;
    }
}
