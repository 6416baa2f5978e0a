/*
 * Holds the status byte of a Wi-Fi check. toString gives its Gson JSON, which is {} while status
 * is null.
 */
package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

public class VerifyWifiResponse {
    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
