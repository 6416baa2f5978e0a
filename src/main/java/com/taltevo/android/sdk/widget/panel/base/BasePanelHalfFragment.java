/*
 * Panel page for half-screen dialogs: it reports half mode and can push a further half panel onto
 * the same dialog's fragment stack. actionNextPanel creates the builder's class through the parent
 * fragment manager's factory. It fills the new panel's arguments with the builder's heights, this
 * panel's draggable setting and a not-top-level flag, and hands it this panel's callback. It then
 * hides this panel and adds the new one in a back-stacked transaction, so popping the stack brings
 * this one back.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taltevo.android.R;

/**
 * A panel page of a half-screen panel dialog; its height comes from the builder (fixed, or
 * between a minimum and a maximum).
 */
public abstract class BasePanelHalfFragment extends BasePanelFragment {

    /**
     * Final, so every subclass stays in half mode.
     */
    @Override
    final boolean isFull() {
        return false;
    }

    /**
     * Opens the panel the builder names on top of this one in the same dialog; this panel is
     * hidden and comes back when the new one is closed.
     */
    public void actionNextPanel(Builder builder) {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(requireActivity().getClassLoader(), builder.getPanelClassName());
        // Only half panels may be stacked here; any other fragment class is dropped and nothing is
        // shown.
        if (!(fragment instanceof BasePanelHalfFragment)) {
            return;
        }
        // When the builder has a Bundle, that same object is filled in place, so the caller's
        // Bundle gains these keys; heights never set on the builder go in as 0.
        Bundle arguments = builder.getPanelArguments() == null ? new Bundle() : builder.getPanelArguments();
        arguments.putInt("maxHeight", builder.getMaxHeight());
        arguments.putInt("minHeight", builder.getMinHeight());
        arguments.putInt("fixedHeight", builder.getFixedHeight());
        // Draggability is inherited from the current panel, not taken from the builder.
        arguments.putBoolean("draggable", isDraggable());
        // false marks the new page as stacked above another rather than the first page of the
        // dialog.
        arguments.putBoolean("isTopLevelPanel", false);
        BasePanelHalfFragment nextPanelFragment = (BasePanelHalfFragment) fragment;
        nextPanelFragment.setArguments(arguments);
        // The new panel shares this panel's callback, so it reports to the same dialog.
        nextPanelFragment.setCallback(callback);
        // The hook runs before the transaction, so a subclass can adjust the new panel while it is
        // not yet added.
        onCreatedNextFragment(nextPanelFragment);
        // hide keeps this panel alive in the manager and addToBackStack lets a pop restore it;
        // commitAllowingStateLoss lets the push go through even after state was saved, and then
        // the push is not kept in that saved state.
        fragmentManager.beginTransaction()
                .hide(this)
                .add(R.id.layout_panel_fragment, nextPanelFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Names the panel fragment class to show and its arguments and height; a
     * {@link PanelHalfDialogFragment} instantiates the class.
     */
    public static class Builder {
        private String panelClassName;
        private Bundle panelArguments;
        private int minHeight;
        private int maxHeight;
        private int fixedHeight;

        public Builder setPanelClassName(String panelClassName) {
            this.panelClassName = panelClassName;
            return this;
        }

        public Builder setPanelArguments(Bundle panelArguments) {
            this.panelArguments = panelArguments;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** A fixed height in pixels; nonzero, it wins over the minimum and maximum. */
        public Builder setFixedHeight(int fixedHeight) {
            this.fixedHeight = fixedHeight;
            return this;
        }

        public String getPanelClassName() {
            return panelClassName;
        }

        public Bundle getPanelArguments() {
            return panelArguments;
        }

        public int getMinHeight() {
            return minHeight;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getFixedHeight() {
            return fixedHeight;
        }
    }
}
