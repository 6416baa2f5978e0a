/*
 * Declares a punch rule type with no fields of its own, whose toString renders the object as JSON
 * through StringHelper.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * A punch (attendance) rule.
 */
public class PunchRuleDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
