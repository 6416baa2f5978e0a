/*
 * Batch delete request: contact detail ids within one organization; the list is stored as passed
 * and may be null or empty.
 */
package com.taltevo.officeauto.rest.archives;

import java.util.List;

public class DeleteArchivesContactsCommand {

    private List<Long> detailIds;
    private Long organizationId;

    public List<Long> getDetailIds() {
        return detailIds;
    }

    public void setDetailIds(List<Long> detailIds) {
        this.detailIds = detailIds;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
