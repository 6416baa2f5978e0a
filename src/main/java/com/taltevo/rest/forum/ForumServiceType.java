/*
 * Lists the forum service kinds, each with a string code equal to its own name.
 */
package com.taltevo.rest.forum;

public enum ForumServiceType {
    ACTIVITY("ACTIVITY"), TOPIC("TOPIC"), POLL("POLL"), PM_TASK_REPAIR("PM_TASK_REPAIR"), PM_TASK_ADVICE("PM_TASK_ADVICE");

    private String code;

    ForumServiceType(String code) {
        this.code = code;
    }

    /**
     * Case-sensitive linear scan, so fromCode("TOPIC") returns TOPIC while fromCode("topic")
     * returns null, as does null input.
     */
    public static ForumServiceType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ForumServiceType item : ForumServiceType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
