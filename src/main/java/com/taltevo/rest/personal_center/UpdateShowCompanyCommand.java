/*
 * Request carrying the showCompanyFlag byte. The flag is boxed, so when it is unset it is null,
 * and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.util.StringHelper;

public class UpdateShowCompanyCommand {
    private Byte showCompanyFlag;

    public Byte getShowCompanyFlag() {
        return showCompanyFlag;
    }

    public void setShowCompanyFlag(Byte showCompanyFlag) {
        this.showCompanyFlag = showCompanyFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
