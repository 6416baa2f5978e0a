/*
 * Maps the alarm level bytes 1, 2 and 3 to enum constants, each with a Chinese description, and
 * maps a code back to its constant by scanning the values.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public enum AlarmLevel {
    LOW((byte)1, "低风险"), MIDDLE((byte)2, "中风险"), HIGH((byte)3, "高风险");

    Byte code;
    String desc;
    AlarmLevel(Byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares with equals on the boxed Byte, so a null or unknown code returns null instead of
     * throwing.
     */
    public static AlarmLevel fromCode(Byte code) {
        for (AlarmLevel ac : AlarmLevel.values()) {
            if (ac.code.equals(code)) {
                return ac;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
