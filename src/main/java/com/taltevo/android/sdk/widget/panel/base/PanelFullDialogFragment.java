/*
 * Full-screen variant: isFullPanel returning true selects the DialogFull_PanelFull theme by
 * default, a MATCH_PARENT sheet, and no title swapping. initTopPanel instantiates the named
 * BasePanelFullFragment, gives it the dialog's settings and the shared callback, and adds it as
 * the first back-stack entry. The Builder packs its settings into the arguments Bundle that
 * parseData reads; it writes no height or outsideTouchable keys, so those fall back to parseData's
 * defaults.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.Utils;

public class PanelFullDialogFragment extends PanelBaseDialogFragment {

    @Override
    final boolean isFullPanel() {
        return true;
    }

    @Override
    final boolean initTopPanel() {
        if (!Utils.isNullString(panelClassName)) {
            // Built through the FragmentFactory with the activity's class loader; any type other
            // than BasePanelFullFragment returns false and the dialog dismisses itself.
            Fragment fragment = getChildFragmentManager().getFragmentFactory().instantiate(getActivity().getClassLoader(), panelClassName);
            if (fragment instanceof BasePanelFullFragment) {
                BasePanelFullFragment basePanelFragment = (BasePanelFullFragment) fragment;
                // The Builder may pass no panel arguments, so a Bundle is created to carry the
                // flags; otherwise the keys are written into the Bundle received from the
                // arguments.
                if (panelArguments == null) {
                    panelArguments = new Bundle();
                }
                panelArguments.putBoolean("draggable", draggable); //是否需要支持 拖动 功能
                panelArguments.putBoolean("isTopLevelPanel", true);
                panelArguments.putInt("backgroundColor", mPanelBackgroundColor);
                basePanelFragment.setArguments(panelArguments);
                basePanelFragment.setCallback(callback);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.layout_panel_fragment, basePanelFragment);
                // This makes the back-stack count 1, which back-press handling treats as closing
                // the whole dialog.
                transaction.addToBackStack(null);
                // Runs from onViewCreated, so it tolerates a committed state instead of throwing.
                transaction.commitAllowingStateLoss();

                return true;
            }
        }

        return false;
    }

    public static class Builder {
        private Context context;
        private boolean draggable;
        private BasePanelFullFragment.Builder panelFragmentBuilder;
        private DialogCallback dialogCallback;
        private int dialogStyle;
        private int panelBackgroundColor = ContextCompat.getColor(TaltevoApp.getContext(), android.R.color.white);

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setPanelBackgroundColor(int backgroundColor) {
            this.panelBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setPanelFragmentBuilder(BasePanelFullFragment.Builder panelFragmentBuilder) {
            this.panelFragmentBuilder = panelFragmentBuilder;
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
         * panelFragmentBuilder must have been set, since it is dereferenced without a check;
         * dialogCallback is assigned to the field rather than to the Bundle.
         */
        public PanelFullDialogFragment create() {
            PanelFullDialogFragment panelFullDialogFragment = new PanelFullDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("draggable", draggable);
            bundle.putString("panelClassName", panelFragmentBuilder.getPanelClassName());
            bundle.putBundle("panelArguments", panelFragmentBuilder.getPanelArguments());
            bundle.putInt("backgroundColor", panelBackgroundColor);
            bundle.putInt("dialogStyle", dialogStyle);
            panelFullDialogFragment.setArguments(bundle);
            panelFullDialogFragment.dialogCallback = dialogCallback;

            return panelFullDialogFragment;
        }
    }

}
