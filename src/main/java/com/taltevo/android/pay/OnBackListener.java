/*
 * Lets a pay dialog report back and close presses separately; the password screen finishes on
 * either one.
 */
package com.taltevo.android.pay;

/**
 * Back and close presses of a pay dialog.
 */
public interface OnBackListener {
    void onBack();

    void onClose();
}
