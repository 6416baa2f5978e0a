/*
 * Carries the phone, region code and uid of a bind request, and its toString renders the object as
 * JSON through StringHelper.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

public class BindPhoneCommand {
    private String phone;
    private Integer regionCode;
    /**
     * BindPhoneActivity sets this only for a nonzero uid extra and leaves it null otherwise.
     */
    private Long uid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
