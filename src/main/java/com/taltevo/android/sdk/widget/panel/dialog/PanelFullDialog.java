/*
 * Public face of the full-screen panel dialog. The Builder subclass forwards every setting to a
 * Panel, and the PanelFullDialog methods show it, query it and dismiss it. Panel extends
 * BasePanelDialog and, on each show, turns the stored settings into a PanelFullDialogFragment
 * through that fragment's builder. Of the settings, only the background colour is held in Panel
 * itself.
 */
package com.taltevo.android.sdk.widget.panel.dialog;

import android.content.Context;

import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.BasePanelDialog;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;
import com.taltevo.android.sdk.widget.panel.base.PanelBaseDialogFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelFullDialogFragment;

/**
 * Shows a full-screen panel dialog: the panel page its fragment builder names fills the window. It is set up through
 * {@link Builder}, which is the dialog itself, and shown with {@link #show()}; each show builds a
 * fresh dialog fragment from the settings.
 */
public class PanelFullDialog {

    private final Context context;
    /**
     * Created once per dialog and reused for every show; package-private so the Builder can write
     * settings into it.
     */
    final Panel panel;

    /**
     * Package-private, so callers create a Builder, which is itself a PanelFullDialog.
     */
    PanelFullDialog(Context context) {
        this.context = context;
        this.panel = new Panel(context);
    }

    public void show() {
        panel.show(context);
    }

    public boolean isShowing() {
        return panel.isShowing();
    }

    public void dismiss() {
        panel.dismiss();
    }

    /**
     * Because the builder is the dialog, the object each setter returns can be shown directly,
     * with no build step.
     */
    public static class Builder extends PanelFullDialog {

        public Builder(Context context) {
            super(context);
        }

        /** Whether the panel can be dragged (down to close). */
        public Builder setDraggable(boolean draggable) {
            panel.setDraggable(draggable);
            return this;
        }

        public Builder setPanelBackgroundColor(int backgroundColor) {
            // Stored boxed, so a colour that was never set stays null.
            panel.panelBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setPanelFragmentBuilder(BasePanelFullFragment.Builder panelFragmentBuilder) {
            panel.setPanelFragmentBuilder(panelFragmentBuilder);
            return this;
        }

        public Builder setOnDialogStatusListener(OnDialogStatusListener onDialogStatusListener) {
            panel.setOnDialogStatusListener(onDialogStatusListener);
            return this;
        }

        public Builder setOnShowPanelFragmentListener(OnShowPanelFragmentListener onShowPanelFragmentListener) {
            panel.setOnShowPanelFragmentListener(onShowPanelFragmentListener);
            return this;
        }

        public Builder setDialogStyle(int dialogStyle) {
            panel.setDialogStyle(dialogStyle);
            return this;
        }
    }

    /** The settings, and the dialog fragment built from them on each show. */
    static class Panel extends BasePanelDialog<BasePanelFullFragment.Builder> {
        /**
         * null means no colour was chosen, and onCreatePanel then leaves the fragment builder's
         * default.
         */
        private Integer panelBackgroundColor;

        Panel(Context context) {
            super(context);
        }

        @Override
        protected PanelBaseDialogFragment onCreatePanel(Context context) {
            PanelFullDialogFragment.Builder builder = new PanelFullDialogFragment.Builder(context)
                    .setDraggable(draggable)
                    .setPanelFragmentBuilder(panelFragmentBuilder)
                    .setDialogCallback(dialogCallback)
                    .setDialogStyle(dialogStyle);
            // The null check keeps an unset colour from being unboxed, which would throw a
            // NullPointerException.
            if (panelBackgroundColor != null) {
                builder.setPanelBackgroundColor(panelBackgroundColor);
            }
            return builder.create();
        }
    }
}
