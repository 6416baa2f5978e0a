/*
 * Declares no fields, only a toString that delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

/**
 * A category of granted operations.
 */
public class OperationCategoryDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
