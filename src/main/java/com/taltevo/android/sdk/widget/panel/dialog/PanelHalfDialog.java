/*
 * Wraps a Panel that holds the half-screen dialog's settings. The public Builder subclass writes
 * each setting into that Panel and returns itself, and show(), isShowing() and dismiss() pass
 * straight through to it. When a fragment is needed, Panel.onCreatePanel copies the settings
 * current at that moment into a PanelHalfDialogFragment.Builder and creates it. The setters can
 * therefore be called in any order before show.
 */
package com.taltevo.android.sdk.widget.panel.dialog;

import android.content.Context;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.BasePanelDialog;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.base.OnShowPanelFragmentListener;
import com.taltevo.android.sdk.widget.panel.base.PanelBaseDialogFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelHalfDialogFragment;

/**
 * Shows a half-screen panel dialog: the panel page its fragment builder names slides up from the bottom,
 * with the height the builder gives. It is set up through
 * {@link Builder}, which is the dialog itself, and shown with {@link #show()}; each show builds a
 * fresh dialog fragment from the settings.
 */
public class PanelHalfDialog {

    /**
     * The context given at construction is the one every show() passes on.
     */
    private final Context context;
    /**
     * Package-private so the Builder subclass can write settings straight into it.
     */
    final Panel panel;

    PanelHalfDialog(Context context) {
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

    public static class Builder extends PanelHalfDialog {

        public Builder(Context context) {
            super(context);
        }

        /** Whether the panel can be dragged (down to close). */
        public Builder setDraggable(boolean draggable) {
            panel.setDraggable(draggable);
            return this;
        }

        /** Whether a tap outside the panel closes it (default true). */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            // Written directly to the Panel's own field; the other settings go through the setters
            // that BasePanelDialog provides.
            panel.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setPanelFragmentBuilder(BasePanelHalfFragment.Builder panelFragmentBuilder) {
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
    static class Panel extends BasePanelDialog<BasePanelHalfFragment.Builder> {
        private boolean outsideTouchable = true;

        Panel(Context context) {
            super(context);
        }

        /**
         * draggable, panelFragmentBuilder, dialogCallback and dialogStyle are not declared here,
         * so they come from BasePanelDialog; only outsideTouchable lives in this class, starting
         * true.
         */
        @Override
        protected PanelBaseDialogFragment onCreatePanel(Context context) {
            PanelHalfDialogFragment.Builder builder = new PanelHalfDialogFragment.Builder(context)
                    .setDraggable(draggable)
                    .setOutsideTouchable(outsideTouchable)
                    .setPanelFragmentBuilder(panelFragmentBuilder)
                    .setDialogCallback(dialogCallback)
                    .setDialogStyle(dialogStyle);
            return builder.create();
        }
    }
}
