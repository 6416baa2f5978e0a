/* Stand-in for XPopup 2.x (com.lxj.xpopup): the popup's life-cycle callbacks, called in this order. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Once, after the popup's own onCreate. */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Back key while shown; returning true keeps the popup open. */
    boolean onBackPressed(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);
}
