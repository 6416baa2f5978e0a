/*
 * Names the general form module version and maps its string code back to the constant.
 */
package com.taltevo.rest.generalformv2;

public enum GeneralFormModuleVersion {
    GENERAL_FORM_V2("GENERAL_FORM_V2");

    private String code;

    GeneralFormModuleVersion(String code) {
        this.code = code;
    }

    /**
     * Matches by case-sensitive equals on the code. So "GENERAL_FORM_V2" gives GENERAL_FORM_V2,
     * while null or "general_form_v2" gives null.
     */
    public static GeneralFormModuleVersion fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormModuleVersion item : GeneralFormModuleVersion.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
