/*
 * String codes for field visibility and some field kinds, with a lookup from code. No getter
 * exposes the code.
 */
package com.taltevo.officeauto.rest.general_approval;

public enum GeneralFormDataVisibleType {
    HIDDEN("HIDDEN"), READONLY("READONLY"), EDITABLE("EDITABLE"), INTEGER_TEXT("INTEGER_TEXT"), SINGLE_LINE_TEXT("SINGLE_LINE_TEXT"), FILE("FILE"), IMAGE("IMAGE");

    private String code;

    GeneralFormDataVisibleType(String code) {
        this.code = code;
    }

    public static GeneralFormDataVisibleType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormDataVisibleType item : GeneralFormDataVisibleType.values()) {
            // A case-sensitive match on the stored code, which equals the constant's name here. So
            // fromCode("READONLY") returns READONLY and "readonly" returns null.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
