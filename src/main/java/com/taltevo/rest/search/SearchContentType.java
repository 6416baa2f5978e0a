package com.taltevo.rest.search;

public enum SearchContentType {
    ALL((byte)0),
    NEWS((byte)1);

    private Byte code;

    private SearchContentType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static SearchContentType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SearchContentType t : SearchContentType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
