/*
 * Wraps a LeasePromotionConfigDTO as the RestResponseBase payload; with no setter it is null
 * unless filled reflectively.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryGetLeasePromotionConfigRestResponse extends RestResponseBase {

    private LeasePromotionConfigDTO response;

    public LeasePromotionConfigDTO getResponse() {
        return response;
    }
}
