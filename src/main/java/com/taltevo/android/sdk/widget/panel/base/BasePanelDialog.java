/*
 * Holds the settings for a panel dialog (drag flag, background color, style, a builder of type T
 * and two listeners) and shows a panel that the subclass builds in onCreatePanel. The shown state
 * and listener calls are driven only by dialogCallback: its onShow and onDismiss set isShowing,
 * notify the status listener and then run the overridable hooks. Call the setters, then call show;
 * dismiss only acts once show has created a panel.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public abstract class BasePanelDialog<T> {
    protected Context context;
    protected boolean draggable;
    protected int mBackgroundColor;
    protected OnDialogStatusListener onDialogStatusListener;
    private OnShowPanelFragmentListener onShowPanelFragmentListener;
    protected T panelFragmentBuilder;

    protected PanelBaseDialogFragment panel;
    private boolean isShowing;
    protected int dialogStyle;

    public BasePanelDialog(Context context) {
        this.context = context;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public void setOnDialogStatusListener(OnDialogStatusListener onDialogStatusListener) {
        this.onDialogStatusListener = onDialogStatusListener;
    }

    public void setOnShowPanelFragmentListener(OnShowPanelFragmentListener onShowPanelFragmentListener) {
        this.onShowPanelFragmentListener = onShowPanelFragmentListener;
    }

    public void setPanelFragmentBuilder(T panelFragmentBuilder) {
        this.panelFragmentBuilder = panelFragmentBuilder;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /**
     * Builds a new panel on every call and replaces the old reference. The panel is only displayed
     * when the context is a FragmentActivity, tagged with this object's hash code; any other
     * context gets a panel that is created but never shown.
     */
    public void show(Context context) {
        this.context = context;
        panel = onCreatePanel(context);
        if (context instanceof FragmentActivity) {
            panel.show(((FragmentActivity) context).getSupportFragmentManager(), String.valueOf(hashCode()));
        }
    }

    /**
     * Changes only through dialogCallback, so it is false between calling show and the panel
     * reporting onShow.
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Does nothing before show has run; the state-loss-tolerant dismiss lets it run after the host
     * has saved its state.
     */
    public final void dismiss() {
        if (null != panel) {
            panel.dismissAllowingStateLoss();
        }
    }

    protected abstract PanelBaseDialogFragment onCreatePanel(Context context);

    protected void onShow() {

    }

    protected void onDismiss() {

    }

    /**
     * The private listener can only be reached through this hook, so a subclass override that
     * skips super cuts the listener off.
     */
    protected void onShowPanelFragment(BasePanelFragment panelFragment) {
        if (null != onShowPanelFragmentListener) {
            onShowPanelFragmentListener.onShowPanelFragment(panelFragment);
        }
    }

    /**
     * Carries panel lifecycle events back to this object; isShowing is written nowhere else.
     */
    protected PanelBaseDialogFragment.DialogCallback dialogCallback = new PanelBaseDialogFragment.DialogCallback() {
        @Override
        public void onShow() {
            isShowing = true;
            if (null != onDialogStatusListener) {
                onDialogStatusListener.onShow();
            }

            BasePanelDialog.this.onShow();
        }

        @Override
        public void onDismiss() {
            isShowing = false;
            if (null != onDialogStatusListener) {
                onDialogStatusListener.onDismiss();
            }

            BasePanelDialog.this.onDismiss();
            // The context is dropped after dismissal, so the next show must be given one again.
            context = null;
        }

        @Override
        public void onShowPanelFragment(BasePanelFragment panelFragment) {
            BasePanelDialog.this.onShowPanelFragment(panelFragment);
        }
    };
}
