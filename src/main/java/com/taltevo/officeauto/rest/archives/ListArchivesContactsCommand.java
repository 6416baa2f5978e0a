/*
 * Search request for an organization's archive contacts by keywords with a page size; all three
 * fields are set-only and may be null.
 */
package com.taltevo.officeauto.rest.archives;

public class ListArchivesContactsCommand {

    private Long organizationId;
    private String keywords;
    private Integer pageSize;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
