/*
 * Pairs four logistics line form fields with Long codes 1 to 4, a camelCase key and a Chinese
 * label; lookups by Integer code, Long code or key scan values() and return null on null or no
 * match.
 */
package com.taltevo.rest.customer;

public enum CustomerFormLogisticLineCustomType {

    LOGISTIC_LINE_NAME(1, "logisticLineName", "线路名称"),
    LOGISTIC_FROM_NAME(2, "logisticFromName", "始发地"),
    LOGISTIC_TARGET_NAME(3, "logisticTargetName", "目的地"),
    LOGISTIC_RETURN_FLAG(4, "logisticReturnFlag", "是否往返"),
    ;

    private Long code;
    private String name;
    private String text;

    /**
     * Widening each int literal to a Long keeps every lookup comparing a Long with a Long.
     */
    private CustomerFormLogisticLineCustomType(Integer code, String name, String text) {
        this.code = (long) code;
        this.name = name;
        this.text = text;
    }

    public Long getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public static CustomerFormLogisticLineCustomType fromCode(Integer code) {
        if (code != null) {
            for (CustomerFormLogisticLineCustomType f : CustomerFormLogisticLineCustomType.values()) {
                // Without the cast an Integer would never equal a Long; with it, fromCode(4)
                // becomes 4L and returns LOGISTIC_RETURN_FLAG.
                if (f.getCode().equals((long) code)) {
                    return f;
                }
            }
        }
        return null;
    }

    public static CustomerFormLogisticLineCustomType fromCode(Long code) {
        if (code != null) {
            for (CustomerFormLogisticLineCustomType f : CustomerFormLogisticLineCustomType.values()) {
                if (f.getCode().equals(code)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Searches the keys, so fromName("logisticFromName") gives LOGISTIC_FROM_NAME, while a label
     * string gives null.
     */
    public static CustomerFormLogisticLineCustomType fromName(String name) {
        if (name != null) {
            for (CustomerFormLogisticLineCustomType f : CustomerFormLogisticLineCustomType.values()) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

}
