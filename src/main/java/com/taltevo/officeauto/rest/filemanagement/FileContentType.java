/*
 * Two file-content kinds, FOLDER and FILE, each with a matching string code, plus a lookup from
 * code.
 */
package com.taltevo.officeauto.rest.filemanagement;

public enum FileContentType {
    FOLDER("FOLDER"), FILE("FILE");

    private String code;

    FileContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static FileContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FileContentType item : FileContentType.values()) {
            // An exact, case-sensitive match: fromCode("FILE") gives FILE, while "file" or any
            // unknown string gives null.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
