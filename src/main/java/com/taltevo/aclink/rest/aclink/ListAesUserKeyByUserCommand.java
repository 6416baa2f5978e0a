/*
 * Request with a keyword, a page size and a page anchor. All three are boxed types, so the caller
 * may leave any of them null.
 */
package com.taltevo.aclink.rest.aclink;

public class ListAesUserKeyByUserCommand {
    private String keyword;
    /**
     * Integer, so an unset size arrives as null rather than 0.
     */
    private Integer pageSize;
    private Long pageAnchor;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
