/*
 * Enabled state encoded as byte 0 for DISENABLED and 1 for ENABLED, decoded by fromStatus.
 */
package com.taltevo.officeauto.rest.meeting.equipment;

import com.taltevo.util.StringHelper;

/**
 * 启用状态
 */
public enum EnabledFlag {
    DISENABLED((byte)0), ENABLED((byte)1);

    private byte code;

    EnabledFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans values() and compares codes. Null input or an unknown code returns null, so a missing
     * status is not read as disabled.
     */
    public static EnabledFlag fromStatus(Byte status) {
        if(status != null) {
            for(EnabledFlag r : EnabledFlag.values()) {
                if(r.getCode() == status.byteValue()) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * JSON output replaces the default name; use name() where the constant name is needed.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
