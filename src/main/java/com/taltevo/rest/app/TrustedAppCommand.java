/*
 * A request carrying a single third-party app key, which is nullable and unchecked here. toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.app;

import com.taltevo.util.StringHelper;

public class TrustedAppCommand {
    private String thirdPartyAppKey;

    public String getThirdPartyAppKey() {
        return thirdPartyAppKey;
    }

    public void setThirdPartyAppKey(String thirdPartyAppKey) {
        this.thirdPartyAppKey = thirdPartyAppKey;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
