/*
 * Carries only a namespace id as an Integer, which is null until set.
 */
package com.taltevo.aclink.rest.aclink;

public class GetPrivatePolicyCommand {
    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
