package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class GetUserOrganizationRolesCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
