/*
 * A class with no fields whose only member overrides toString to pass itself to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

/**
 * A client data field of a business-management grant.
 */
public class AssignmentCustomizeData {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
