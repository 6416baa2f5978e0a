/*
 * Maps each deadline group to a byte code from 0 to 5 and a heading, and turns codes back into
 * groups.
 */
package com.taltevo.rest.generaltask;

/**
 * The deadline groups of the to-do task list, as the server counts them, with their headings.
 */
public enum GeneralTaskDeadlineType {
    OVERDUE((byte) 0, "Overdue"),
    TODAY((byte) 1, "Today"),
    WITHIN_THREE_DAYS((byte) 2, "Within 3 days"),
    WITHIN_A_WEEK((byte) 3, "Within a week"),
    LATER((byte) 4, "Later"),
    NO_DEADLINE((byte) 5, "No deadline");

    /**
     * A boxed Byte, so fromCode compares with equals; a lookup of (byte) 2 matches
     * WITHIN_THREE_DAYS.
     */
    private Byte code;
    /**
     * The heading text, such as "Today" for code 1. It is separate from the enum's name(), which
     * for that constant is TODAY.
     */
    private String name;

    GeneralTaskDeadlineType(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * A null or unknown code gives null.
     */
    public static GeneralTaskDeadlineType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralTaskDeadlineType t : GeneralTaskDeadlineType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
