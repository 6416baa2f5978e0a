/*
 * Request bean with three nullable Byte properties, type, status and workPlatformFlag, the same
 * names AddressUserDTO carries. Each has plain accessors and no check, and toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class ListAddressUsersCommand {
    private Byte type;
    private Byte status;
    private Byte workPlatformFlag;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getWorkPlatformFlag() {
        return workPlatformFlag;
    }

    public void setWorkPlatformFlag(Byte workPlatformFlag) {
        this.workPlatformFlag = workPlatformFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
