/*
 * Pairs two strings, regionCode and code, with getters, setters and a toString through
 * StringHelper.toJsonString. Nothing here relates the two values or checks either one.
 */
package com.taltevo.rest.region;

import com.taltevo.util.StringHelper;

public class RegionCodeDTO {
    private String regionCode;
    private String code;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
