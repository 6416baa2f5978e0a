/*
 * Declares no state; toString returns StringHelper.toJsonString applied to this instance.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

/**
 * An object that a business-management grant is given to.
 */
public class Target {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
