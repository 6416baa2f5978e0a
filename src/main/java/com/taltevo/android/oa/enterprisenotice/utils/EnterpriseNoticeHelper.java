/*
 * Passes a notice's watermark text and target view on to ContactHelper.
 */
package com.taltevo.android.oa.enterprisenotice.utils;

import android.view.View;

import com.taltevo.android.contacts.ContactHelper;

/**
 * Draws the reader's watermark behind a secret notice.
 */
public class EnterpriseNoticeHelper {

    public static void setWaterMarkText(String text, View background) {
        // Null becomes an empty string, so ContactHelper never receives null.
        ContactHelper.setWaterMarkText(text == null ? "" : text, background);
    }
}
