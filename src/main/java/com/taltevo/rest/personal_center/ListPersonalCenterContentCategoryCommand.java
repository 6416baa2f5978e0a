/*
 * Request for content categories in a namespace; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.util.StringHelper;

public class ListPersonalCenterContentCategoryCommand {
    /**
     * Same Byte type that PersonalCenterContentType.getCode() returns, so MY_PUBLISH's 0 or
     * MY_COLLECT's 1 can be passed straight in.
     */
    private Byte contentType;
    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public void setContentType(Byte contentType) {
        this.contentType = contentType;
    }
}
