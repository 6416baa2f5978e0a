/*
 * Callback pair for the moments a panel dialog opens and closes.
 */
package com.taltevo.android.sdk.widget.panel.base;

/**
 * Told when a panel dialog has opened (its sheet is expanded) and when it closes.
 */
public interface OnDialogStatusListener {
    void onShow();

    void onDismiss();
}
