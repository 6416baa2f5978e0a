/*
 * toString delegates to StringHelper.toJsonString, which gives the entry its text form.
 */
package com.taltevo.rest.paymentauths;

import com.taltevo.util.StringHelper;

/**
 * An enterprise's payment authorization entry.
 */
public class EnterpriesAuthDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
