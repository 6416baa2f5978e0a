/*
 * Maps the server's single-byte gender codes to constants and back: getCode gives the byte to
 * send, and fromCode finds the constant by scanning values() in order.
 */
package com.taltevo.android.user.profile;

/**
 * A user's gender as the server codes it: 0 not told, 1 male, 2 female.
 */
public enum Gender {
    SECRET((byte) 0),
    MALE((byte) 1),
    FEMALE((byte) 2);

    private final byte code;

    Gender(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The gender of a code; null for a code that is none of them. */
    public static Gender fromCode(Byte code) {
        // A null code and any byte other than 0, 1 or 2 both end with null.
        if (code != null) {
            for (Gender gender : values()) {
                if (gender.code == code) {
                    return gender;
                }
            }
        }
        return null;
    }
}
