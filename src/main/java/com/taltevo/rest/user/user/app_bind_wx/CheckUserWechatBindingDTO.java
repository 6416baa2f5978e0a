/*
 * Holds one bindStatus byte. UserAppBindWechatType.fromCode turns 0 into BINDED, and turns any
 * other value or null into null.
 */
package com.taltevo.rest.user.user.app_bind_wx;

import com.taltevo.util.StringHelper;

public class CheckUserWechatBindingDTO {
    private Byte bindStatus;

    public Byte getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(Byte bindStatus) {
        this.bindStatus = bindStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
