/*
 * Declares no fields; toString passes the object to StringHelper.toJsonString.
 */
package com.taltevo.rest.org;

import com.taltevo.util.StringHelper;

/**
 * A node of the organization tree.
 */
public class OrgNodeDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
