/*
 * Same shape as the create response: a BuildingForRentDTO payload on a RestResponseBase, read-only
 * here.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryUpdateLeasePromotionRestResponse extends RestResponseBase {

    private BuildingForRentDTO response;

    public BuildingForRentDTO getResponse() {
        return response;
    }
}
