/* Stand-in for XPopup 2.x (com.lxj.xpopup): a popup whose content fills the height at the left or right edge (popupPosition). */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams popupParams, LayoutParams contentParams) {
        contentParams.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        contentParams.height = LayoutParams.MATCH_PARENT;
    }
}
