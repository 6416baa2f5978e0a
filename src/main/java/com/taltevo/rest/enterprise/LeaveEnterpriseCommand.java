package com.taltevo.rest.enterprise;

import com.taltevo.util.StringHelper;

public class LeaveEnterpriseCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
