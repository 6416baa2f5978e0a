package com.taltevo.officeauto.rest.general_approval;

public enum GeneralFormDateType {
    ;

    private byte code;

    GeneralFormDateType(byte code) {
        this.code = code;
    }

    public static GeneralFormDateType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormDateType item : GeneralFormDateType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
