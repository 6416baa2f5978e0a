package com.taltevo.rest.user;

public enum UserEnterpriseRole {
    APPLICATION_MANAGER((byte)0),
    ORDINARY_ROLE((byte)1),
    SUPER_MANAGER((byte)2),
    SYSTEM_MANAGER((byte)3);

    private Byte code;

    private UserEnterpriseRole(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static UserEnterpriseRole fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (UserEnterpriseRole t : UserEnterpriseRole.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
