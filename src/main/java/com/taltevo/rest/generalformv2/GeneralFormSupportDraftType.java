/*
 * The draft behaviour choices of a form, each tied to a byte code from 0 to 2.
 */
package com.taltevo.rest.generalformv2;

public enum GeneralFormSupportDraftType {
    NO_TOOLTIPS_AND_NO_SAVE((byte) 0), HAS_TOOLTIPS_AND_ASK_TO_SAVE((byte) 1), NO_TOOLTIPS_AND_SAVE_DIRECTLY((byte) 2);

    private byte code;

    GeneralFormSupportDraftType(byte code) {
        this.code = code;
    }

    /**
     * Compares by unboxing code against each byte. So fromCode((byte) 1) gives
     * HAS_TOOLTIPS_AND_ASK_TO_SAVE, and (byte) 3 or null gives null.
     */
    public static GeneralFormSupportDraftType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormSupportDraftType item : GeneralFormSupportDraftType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
