/*
 * Holds no fields; its toString passes the instance to StringHelper.toJsonString.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

/**
 * Payload of the system-administrators query.
 */
public class GetSysAdminsResponse {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
