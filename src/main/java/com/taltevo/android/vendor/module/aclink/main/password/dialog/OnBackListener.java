/*
 * Set on VerifyCodeInputNumberDialog; without a listener, both the back key and the close text
 * simply dismiss the dialog.
 */
package com.taltevo.android.vendor.module.aclink.main.password.dialog;

/**
 * The user left the verification-code dialog: with the back key (onBack) or its close button (onClose).
 */
public interface OnBackListener {
    void onBack();

    void onClose();
}
