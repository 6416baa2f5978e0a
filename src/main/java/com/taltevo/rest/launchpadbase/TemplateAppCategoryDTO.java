/*
 * Carries no fields of its own; toString hands the whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * A category of template apps.
 */
public class TemplateAppCategoryDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
