/*
 * Request bean for fetching messages. It holds an app id, a namespace id, an Integer count, a Long
 * anchor and a removeOld Byte flag, all nullable and written only through setters.
 */
package com.taltevo.rest.user;

public class FetchPastToRecentMessageCommand {

    private Long appId;
    private Integer count;
    private Long anchor;
    private Byte removeOld;
    private Integer namespaceId;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public void setRemoveOld(Byte removeOld) {
        this.removeOld = removeOld;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
