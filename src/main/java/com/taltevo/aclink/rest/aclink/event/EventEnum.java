/*
 * Holds dotted event code prefixes and builds event keys from them. suffix appends each non-null
 * argument after a dot, and dft appends ".default" to the bare code.
 */
package com.taltevo.aclink.rest.aclink.event;

public enum EventEnum {
    ACLINK_QRCODE_VISITOR("aclink.qrcode_visitor"), ACLINK_DOOR_INVALID("aclink.door.invalid"), ACLINK_LOG_STAT("aclink.log.stat");

    private String code;

    EventEnum(String code) {
        this.code = code;
    }

    /**
     * The comparison calls equals on the constant's code, so a null argument returns null.
     */
    public static EventEnum fromCode(String code) {
        for (EventEnum ee : EventEnum.values()) {
            if (ee.code.equals(code)) {
                return ee;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * For example, ACLINK_LOG_STAT.suffix(12, null, "x") gives "aclink.log.stat.12.x". With no
     * arguments the varargs array is empty, so the result is the bare code.
     */
    public String suffix(Object ...objects) {
        // A lone null argument arrives as a null array and falls back to code plus ".default".
        // Null elements inside a real array are skipped instead.
        if (objects == null) {
            return dft();
        }

        StringBuilder sb = new StringBuilder(code);
        for (Object o : objects) {
            if (o != null) {
                sb.append(".");
                sb.append(o.toString());
            }
        }

        return sb.toString();
    }

    public String dft() {
        return code + ".default";
    }
}
