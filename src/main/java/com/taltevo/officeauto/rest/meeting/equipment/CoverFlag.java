/*
 * Yes/no cover flag stored as byte 0 for NO or 1 for YES, with fromStatus for the reverse lookup.
 */
package com.taltevo.officeauto.rest.meeting.equipment;

import com.taltevo.util.StringHelper;

public enum CoverFlag {
    NO((byte)0), YES((byte)1);

    private byte code;

    CoverFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns null for a null status or for any code other than 0 and 1, for example 2, so callers
     * must handle null.
     */
    public static CoverFlag fromStatus(Byte status) {
        if(status != null) {
            for(CoverFlag r : CoverFlag.values()) {
                if(r.getCode() == status.byteValue()) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * JSON via StringHelper replaces the default enum name.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
