/*
 * Bean holding the showPrivateSetting byte. As a boxed Byte it can be null, distinct from any set
 * value, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.util.StringHelper;

public class ShowPrivateSettingResponse {
    private Byte showPrivateSetting;

    public Byte getShowPrivateSetting() {
        return showPrivateSetting;
    }

    public void setShowPrivateSetting(Byte showPrivateSetting) {
        this.showPrivateSetting = showPrivateSetting;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
