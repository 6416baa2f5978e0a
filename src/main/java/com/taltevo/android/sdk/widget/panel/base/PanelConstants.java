package com.taltevo.android.sdk.widget.panel.base;

/**
 * Marks the classes of the panel framework (the dialog fragments and the panel fragments).
 */
public interface PanelConstants {
}
