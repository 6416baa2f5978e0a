/*
 * Maps each driver constant to a lowercase string code. fromCode compares with equals, so
 * zuolin_v2 gives ZUOLIN_V2 while ZUOLIN_V2 gives null, as do unknown and null codes.
 */
package com.taltevo.aclink.rest.aclink;

public enum DoorAccessDriverType {
    ZUOLIN("zuolin"),
    ZUOLIN_V2("zuolin_v2"),
    WEIGEN("weigen"),
    DAOER("daoer"),
    UCLBRT("uclbrt"),
    VANZHIHUI("vanzhihui"),
    YUNDING("yunding");

    private String code;

    DoorAccessDriverType(String code) {
        this.code = code;
    }

    public static DoorAccessDriverType fromCode(String code) {
        for (DoorAccessDriverType t : DoorAccessDriverType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
