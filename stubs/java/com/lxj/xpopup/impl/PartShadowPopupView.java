/* Stand-in for XPopup 2.x (com.lxj.xpopup): a popup that opens just below its atView, full width, shading only the part below. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams popupParams, LayoutParams contentParams) {
        if (popupInfo.atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            popupInfo.atView.getLocationInWindow(anchor);
            host.getLocationInWindow(origin);
            // Always below atView; XPopup opens it above when atView lies in the screen's lower
            // half.
            popupParams.topMargin = Math.max(0, anchor[1] + popupInfo.atView.getHeight() - origin[1]);
        }
        contentParams.gravity = Gravity.TOP;
        contentParams.width = LayoutParams.MATCH_PARENT;
    }
}
