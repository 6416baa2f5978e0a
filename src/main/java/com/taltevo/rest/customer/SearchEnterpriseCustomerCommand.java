/*
 * Request for a paged keyword search of enterprise customers within a namespace and a community,
 * with a convert flag. Only pageAnchor can be read back.
 */
package com.taltevo.rest.customer;

public class SearchEnterpriseCustomerCommand {

    private Integer namespaceId;
    private String keyword;
    private Long pageAnchor;
    private Integer pageSize;
    private Long communityId;
    /**
     * Kept as a raw Byte, so any value or null is accepted as set.
     */
    private Byte convertFlag;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setConvertFlag(Byte convertFlag) {
        this.convertFlag = convertFlag;
    }
}
