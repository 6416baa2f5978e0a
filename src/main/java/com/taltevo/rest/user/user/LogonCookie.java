/*
 * Has no fields, so its toString via StringHelper.toJsonString carries no state.
 */
package com.taltevo.rest.user.user;

import com.taltevo.util.StringHelper;

public class LogonCookie {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
