/*
 * An immutable pair built by the constructor or by success and fail; desc carries the answer text
 * on success, for example hex read data, and the reason on failure.
 */
package com.taltevo.android.sdk.pos;

/**
 * The answer of one POS action: success or not, and a description.
 */
public class PosCallResult {

    private final boolean suc;
    private final String desc;

    public PosCallResult(boolean suc, String desc) {
        this.suc = suc;
        this.desc = desc;
    }

    public static PosCallResult success(String desc) {
        return new PosCallResult(true, desc);
    }

    public static PosCallResult fail(String desc) {
        return new PosCallResult(false, desc);
    }

    public boolean isSuc() {
        return suc;
    }

    public String getDesc() {
        return desc;
    }
}
