/*
 * A request for app info, scoped by a namespace id and an OS type code. The OS type is kept as a
 * raw Byte, and nothing here maps it to an enum.
 */
package com.taltevo.rest.appurl;

import com.taltevo.util.StringHelper;

public class GetAppInfoCommand {
    private Integer namespaceId;
    private Byte osType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getOsType() {
        return osType;
    }

    public void setOsType(Byte osType) {
        this.osType = osType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
