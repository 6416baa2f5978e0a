/*
 * Answer to FindRentalSiteItemsAndAttachmentsCommand. It holds the site's attachment settings as
 * AttachmentConfigDTO entries and its items as SiteItemDTO entries, and both lists are read-only
 * here.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import java.util.List;

public class FindRentalSiteItemsAndAttachmentsResponse {

    private List<AttachmentConfigDTO> attachments;
    private List<SiteItemDTO> siteItems;

    public List<AttachmentConfigDTO> getAttachments() {
        return attachments;
    }

    public List<SiteItemDTO> getSiteItems() {
        return siteItems;
    }
}
