/*
 * Holds the query for the latest service state: owner id, owner type, namespace id and a type
 * number, all boxed so that unset ones stay null. toString prints it as Gson JSON, which leaves
 * out the null ones; for example, it gives {"ownerId":3} when only ownerId is set.
 */
package com.taltevo.rest.yellowPage.faq;

import com.taltevo.util.StringHelper;

public class GetLatestServiceStateCommand {

    private Long ownerId;
    private Integer namespaceId;
    private String ownerType;
    private Long type;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
