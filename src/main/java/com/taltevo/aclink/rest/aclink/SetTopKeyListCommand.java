/*
 * Request carrying an ordering of auth ids as one string, plus the namespace and user the ordering
 * applies to.
 */
package com.taltevo.aclink.rest.aclink;

public class SetTopKeyListCommand {
    /**
     * This is a single String rather than a list, so splitting it into ids is left to whatever
     * code reads it.
     */
    private String authIdSortStr;
    private Integer namespaceId;
    private Long userId;

    public String getAuthIdSortStr() {
        return authIdSortStr;
    }

    public void setAuthIdSortStr(String authIdSortStr) {
        this.authIdSortStr = authIdSortStr;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
