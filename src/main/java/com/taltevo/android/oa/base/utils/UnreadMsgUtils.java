/*
 * Maps an unread count to the badge's visibility and text.
 */
package com.taltevo.android.oa.base.utils;

import android.view.View;

import com.taltevo.android.oa.base.view.MsgView;

/**
 * Shows an unread count on a MsgView: hidden for 0 or less, "99+" above 99.
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        // Example: 5 shows "5" and 100 shows "99+"; a negative count was already hidden by the
        // check above.
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
