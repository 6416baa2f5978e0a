/*
 * Content kinds with boxed byte codes, 0 for MY_PUBLISH and 1 for MY_COLLECT. The enum has no
 * reverse lookup.
 */
package com.taltevo.rest.personal_center;

public enum PersonalCenterContentType {
    MY_PUBLISH((byte) 0), MY_COLLECT((byte) 1);

    private Byte code;

    PersonalCenterContentType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
