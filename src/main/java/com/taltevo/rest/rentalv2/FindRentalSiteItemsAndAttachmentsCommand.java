/*
 * Request naming one rental site and a list of its rule ids. It asks for that site's items and
 * attachment settings, and both fields are write-only.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;
public class FindRentalSiteItemsAndAttachmentsCommand {

    private Long rentalSiteId;
    private List<Long> rentalSiteRuleIds;

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public void setRentalSiteRuleIds(List<Long> rentalSiteRuleIds) {
        this.rentalSiteRuleIds = rentalSiteRuleIds;
    }
}
