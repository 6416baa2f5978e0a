/*
 * Names the enterprise to leave by a Long id that stays null until set; toString passes the object
 * to StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.util.StringHelper;

public class LeaveEnterpriseCommand {

    private Long enterpriseId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
