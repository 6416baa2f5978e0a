/*
 * Response bean holding one SmartCardInfo, stored and returned by reference and null when unset.
 * Its toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserConfigAfterStartupResponse {
    private SmartCardInfo smartCardInfo;

    public SmartCardInfo getSmartCardInfo() {
        return smartCardInfo;
    }

    public void setSmartCardInfo(SmartCardInfo smartCardInfo) {
        this.smartCardInfo = smartCardInfo;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
