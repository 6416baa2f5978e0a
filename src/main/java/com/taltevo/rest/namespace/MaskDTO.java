/*
 * No fields; toString hands the empty object to StringHelper.toJsonString.
 */
package com.taltevo.rest.namespace;

import com.taltevo.util.StringHelper;

public class MaskDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
