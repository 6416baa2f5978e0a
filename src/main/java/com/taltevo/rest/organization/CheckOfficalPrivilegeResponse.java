/*
 * Wraps a single Byte official flag; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class CheckOfficalPrivilegeResponse {
    /**
     * Boxed, so an unset flag is null, not 0.
     */
    private Byte officialFlag;

    public Byte getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(Byte officialFlag) {
        this.officialFlag = officialFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
