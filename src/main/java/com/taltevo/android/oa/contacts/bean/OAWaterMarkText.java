/*
 * Immutable wrapper around one watermark string, fixed at construction and possibly null.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * The watermark text drawn over the enterprise contacts.
 */
public class OAWaterMarkText {
    private String waterMark;

    public OAWaterMarkText(String waterMark) {
        this.waterMark = waterMark;
    }

    public String getWaterMark() {
        return waterMark;
    }
}
