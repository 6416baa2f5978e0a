/*
 * Declares no fields; toString passes the object to StringHelper.toJsonString.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

/**
 * A member of an organization.
 */
public class OrgMemberDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
