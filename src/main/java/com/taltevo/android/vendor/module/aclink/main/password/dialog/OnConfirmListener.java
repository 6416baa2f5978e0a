/*
 * VerifyCodeInputNumberDialog calls this whenever its input reaches exactly six characters.
 */
package com.taltevo.android.vendor.module.aclink.main.password.dialog;

/**
 * The full verification code was entered.
 */
public interface OnConfirmListener {
    void onConfirm(String code);
}
