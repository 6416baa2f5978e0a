/*
 * Pairs ten group form fields with Long codes 1 to 10, a camelCase key and a Chinese label,
 * exposing code, key and label through the CustomerFormCustomType methods it overrides. Static
 * lookups by Integer code, Long code or key scan values() and return null on null or no match.
 */
package com.taltevo.rest.customer;

public enum CustomerFormGroupCustomType implements CustomerFormCustomType {

    JUNIOR_NUMBER(1, "juniorName", "大专人数"),
    UNDERGRADUATES_NUMBER(2, "undergraduatesNumber", "本科人数"),
    MASTER_NUMBER(3, "masterNumber", "硕士人数"),
    DOCTOR_NUMBER(4, "doctorNumber", "博士人数"),
    POST_DOCTOR_NUMBER(5, "postDoctorNumber", "博士后人数"),
    ABROAD_NUMBER(6, "abroadNumber", "留学人员数量"),
    FRESH_GRADUATES(7, "freshGraduates", "应届毕业生数量"),
    THOUSAND_TALENT_PROGRAM_NUMBER(8, "thousandTalentProgramNumber", "千人计划人数"),
    AVERAGE_AGE(9, "averageAge", "平均年龄"),
    INFO_SOURCE(10, "infoSource", "信息来源"),
    ;

    private Long code;
    private String name;
    private String text;

    /**
     * (long) code unboxes and widens the literal, so INFO_SOURCE stores 10L.
     */
    private CustomerFormGroupCustomType(Integer code, String name, String text) {
        this.code = (long) code;
        this.name = name;
        this.text = text;
    }

    @Override
    public Long getCode() {
        return code;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getName() {
        return name;
    }

    public static CustomerFormGroupCustomType fromCode(Integer code) {
        if (code != null) {
            for (CustomerFormGroupCustomType f : CustomerFormGroupCustomType.values()) {
                // Long.equals only accepts a Long, so the cast turns 9 into 9L and finds
                // AVERAGE_AGE; an uncast Integer would never match.
                if (f.getCode().equals((long) code)) {
                    return f;
                }
            }
        }
        return null;
    }

    public static CustomerFormGroupCustomType fromCode(Long code) {
        if (code != null) {
            for (CustomerFormGroupCustomType f : CustomerFormGroupCustomType.values()) {
                if (f.getCode().equals(code)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Key matching is exact, so JUNIOR_NUMBER is found only by its stored key "juniorName".
     */
    public static CustomerFormGroupCustomType fromName(String name) {
        if (name != null) {
            for (CustomerFormGroupCustomType f : CustomerFormGroupCustomType.values()) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

}
