/*
 * Pairs each kind of alarm rule with a string type name and a byte code, 0 for users and 1 for
 * visitors. fromCode resolves a code by scanning the constants.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public enum AlarmRuleType {
    USER_ALARM_RULE("user_alarm_rule", (byte)0), VISITOR_ALARM_RULE("visitor_alarm_rule", (byte)1);

    String type;
    Byte code;
    AlarmRuleType(String type, Byte code) {
        this.type = type;
        this.code = code;
    }

    /**
     * Matches only the byte code, never the type string. An unknown or null code yields null.
     */
    public static AlarmRuleType fromCode(Byte code) {
        for (AlarmRuleType art : AlarmRuleType.values()) {
            if (art.code.equals(code)) {
                return art;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public Byte getCode() {
        return code;
    }
}
