package com.taltevo.rest.activity;

public enum ActivitySignUpStatus {
    ;

    private byte code;

    ActivitySignUpStatus(byte code) {
        this.code = code;
    }

    public static ActivitySignUpStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ActivitySignUpStatus item : ActivitySignUpStatus.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
