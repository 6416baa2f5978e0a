/*
 * Hook through which a dialog's creator reaches each panel fragment as it appears.
 */
package com.taltevo.android.sdk.widget.panel.base;

/**
 * Told each time a panel fragment of a panel dialog is shown, so the caller can hand it what it
 * needs (e.g. a result callback).
 */
public interface OnShowPanelFragmentListener {
    void onShowPanelFragment(BasePanelFragment panelFragment);
}
