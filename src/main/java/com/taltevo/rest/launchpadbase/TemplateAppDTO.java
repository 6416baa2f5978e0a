/*
 * Declares no fields; its only behaviour is toString, which delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * An app of a template.
 */
public class TemplateAppDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
