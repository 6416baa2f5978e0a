/*
 * Holds a single constant for this package; the class has no state or methods beyond it.
 */
package com.taltevo.rest.techpark.expansion;

public class ExpansionConst {
    /**
     * Module id of enterprise settle-in flows (CaseInfoViewMapping.ENTERPRISE_SETTLED). No caller
     * gives the server's value; it only has to differ from the other module ids in that mapping.
     */
    public static final Long MODULE_ID = 40100L;
}
