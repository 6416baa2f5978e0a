/*
 * Field-less request whose toString renders it through StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SendVerificationCodeByResetIdentifierCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
