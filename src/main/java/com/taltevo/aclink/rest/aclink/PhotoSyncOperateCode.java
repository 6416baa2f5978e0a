/*
 * A byte-coded result enum with a single constant, SUCCESS, at code 0.
 */
package com.taltevo.aclink.rest.aclink;

public enum PhotoSyncOperateCode {
    SUCCESS((byte) 0);

    private Byte code;

    PhotoSyncOperateCode(Byte code) {
        this.code = code;
    }

    /**
     * Only code 0 returns SUCCESS; any other byte, and null, falls through the loop to null.
     */
    public static PhotoSyncOperateCode fromCode(Byte code) {
        for (PhotoSyncOperateCode t : PhotoSyncOperateCode.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
