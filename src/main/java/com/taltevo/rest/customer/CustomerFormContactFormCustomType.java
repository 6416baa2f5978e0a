/*
 * Pairs six contact form fields with Long codes 1 to 6, a camelCase key and a Chinese label;
 * lookups by Integer code, Long code or key scan values() and give null on null or no match.
 */
package com.taltevo.rest.customer;

public enum CustomerFormContactFormCustomType {

    OTHER_CONTACT_NAME(1, "otherContactName", "日常联系人"),
    OTHER_CONTACT_TYPE(2, "otherContactType", "日常联系人类型"),
    OTHER_CONTACT_EMAIL(3, "otherContactEmail", "日常联系人邮箱"),
    OTHER_CONTACT_PHONE(4, "otherContactPhone", "日常联系人电话"),
    OTHER_CONTACT_POSITION(5, "otherContactPosition", "日常联系人职位"),
    OTHER_CONTACT_DEPT_NAME(6, "otherContactDeptName", "日常联系人部门")
    ;

    private Long code;
    private String name;
    private String text;

    private CustomerFormContactFormCustomType(Integer code, String name, String text) {
        // Unboxes the Integer literal and widens it, so OTHER_CONTACT_TYPE holds 2L.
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

    public static CustomerFormContactFormCustomType fromCode(Integer code) {
        if (code != null) {
            for (CustomerFormContactFormCustomType f : CustomerFormContactFormCustomType.values()) {
                // Casting to long boxes a Long for the comparison; Long.equals rejects any
                // Integer, so fromCode(4) finds OTHER_CONTACT_PHONE only through this cast.
                if (f.getCode().equals((long) code)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Accepts a Long directly; 7L or null gives null, since the codes stop at 6.
     */
    public static CustomerFormContactFormCustomType fromCode(Long code) {
        if (code != null) {
            for (CustomerFormContactFormCustomType f : CustomerFormContactFormCustomType.values()) {
                if (f.getCode().equals(code)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Compares against getName, the key such as "otherContactEmail", not against the label.
     */
    public static CustomerFormContactFormCustomType fromName(String name) {
        if (name != null) {
            for (CustomerFormContactFormCustomType f : CustomerFormContactFormCustomType.values()) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

}
