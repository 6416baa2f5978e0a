/*
 * Request bean with no fields. Its toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserConfigAfterStartupCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
