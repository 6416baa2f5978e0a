/*
 * A read-only key/value string pair that makes up the entities lists of the flow case DTOs.
 */
package com.taltevo.rest.flow;

public class FlowCaseEntity {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
