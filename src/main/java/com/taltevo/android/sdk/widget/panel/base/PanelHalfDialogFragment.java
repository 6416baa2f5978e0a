/*
 * Half-height variant: isFullPanel returning false gives the DialogFull_PanelHalf theme by
 * default, a WRAP_CONTENT sheet, a drag indicator when draggable, and title swapping. initTopPanel
 * instantiates the named BasePanelHalfFragment, passes it the min, max and fixed heights plus the
 * drag flag and the shared callback, and adds it as the first back-stack entry. The Builder takes
 * the heights from the panel builder and writes outsideTouchable but no backgroundColor, so the
 * panel background stays white.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;

public class PanelHalfDialogFragment extends PanelBaseDialogFragment {

    @Override
    final boolean isFullPanel() {
        return false;
    }

    @Override
    final boolean initTopPanel() {
        if (!Utils.isNullString(panelClassName)) {
            // Any class that is not a BasePanelHalfFragment returns false, and initViews then
            // dismisses the dialog.
            Fragment fragment = getChildFragmentManager().getFragmentFactory().instantiate(getActivity().getClassLoader(), panelClassName);
            if (fragment instanceof BasePanelHalfFragment) {
                BasePanelHalfFragment basePanelFragment = (BasePanelHalfFragment) fragment;
                if (panelArguments == null) {
                    panelArguments = new Bundle();
                }
                // The heights are forwarded raw; 0 still means unset, and changeHeight turns it
                // into the 250dp or 87.5% fallbacks.
                panelArguments.putInt("maxHeight", maxHeight);
                panelArguments.putInt("minHeight", minHeight);
                panelArguments.putInt("fixedHeight", fixedHeight);
                panelArguments.putBoolean("draggable", draggable); //是否需要支持 拖动 功能
                panelArguments.putBoolean("isTopLevelPanel", true);
                basePanelFragment.setArguments(panelArguments);
                basePanelFragment.setCallback(callback);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // The back stack then holds one entry, so a back press closes the dialog rather
                // than a single panel.
                transaction.add(R.id.layout_panel_fragment, basePanelFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

                return true;
            }
        }

        return false;
    }

    public static class Builder {
        private Context context;
        private boolean draggable;
        /**
         * Defaults to true, matching parseData's default, so outside taps close the panel unless
         * turned off.
         */
        private boolean outsideTouchable = true;
        private BasePanelHalfFragment.Builder panelFragmentBuilder;
        private DialogCallback dialogCallback;
        private int dialogStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setPanelFragmentBuilder(BasePanelHalfFragment.Builder panelFragmentBuilder) {
            this.panelFragmentBuilder = panelFragmentBuilder;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setDialogCallback(DialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public Builder setDialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        /**
         * panelFragmentBuilder must be set before create, since its getters are called unchecked;
         * dialogCallback goes to the field, not the Bundle.
         */
        public PanelHalfDialogFragment create() {
            PanelHalfDialogFragment panelHalfDialogFragment = new PanelHalfDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("draggable", draggable);
            bundle.putBoolean("outsideTouchable", outsideTouchable);
            bundle.putString("panelClassName", panelFragmentBuilder.getPanelClassName());
            bundle.putBundle("panelArguments", panelFragmentBuilder.getPanelArguments());
            bundle.putInt("minHeight", panelFragmentBuilder.getMinHeight());
            bundle.putInt("maxHeight", panelFragmentBuilder.getMaxHeight());
            bundle.putInt("fixedHeight", panelFragmentBuilder.getFixedHeight());
            bundle.putInt("dialogStyle", dialogStyle);
            panelHalfDialogFragment.setArguments(bundle);
            panelHalfDialogFragment.dialogCallback = dialogCallback;

            return panelHalfDialogFragment;
        }
    }

}
