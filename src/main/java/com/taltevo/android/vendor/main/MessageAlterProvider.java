/*
 * Builds the bell view when the toolbar asks for it, applying whichever icon was set before.
 * Unread messages are counted on a new background thread, and the result is posted to the main
 * thread through a Handler. setIcon may be called before or after the view exists: the choice is
 * stored for onCreateActionView and applied at once if the view is already there. update() does
 * nothing until the view has been created.
 */
package com.taltevo.android.vendor.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.router.Router;

/**
 * The message bell of the launchpads' toolbars (menu item menu_alert): a dot with the unread
 * count (unmuted messages first, as the app badge counts them); a click opens the messages.
 * update() recounts.
 */
public class MessageAlterProvider extends ActionProvider {
    private static final String ROUTE_MESSAGES = "zl://message/index";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTvCount;
    private ImageView mIvIcon;
    /**
     * Zero means no resource has been chosen; a drawable, when set, takes precedence over it in
     * onCreateActionView.
     */
    private int mIconResId;
    private Drawable mIconDrawable;

    public MessageAlterProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_alert_mainscreen, null);
        mTvCount = (TextView) view.findViewById(R.id.tv_message_alert_count);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_message_alert_icon);
        if (mIconDrawable != null) {
            mIvIcon.setImageDrawable(mIconDrawable);
        } else if (mIconResId != 0) {
            mIvIcon.setImageResource(mIconResId);
        }
        view.setOnClickListener(v -> Router.open(getContext(), ROUTE_MESSAGES));
        // The first count runs as soon as the view exists, since update() did nothing before.
        update();
        return view;
    }

    /** The bell's icon (e.g. dark on a light toolbar). */
    public void setIcon(int resId) {
        mIconResId = resId;
        mIconDrawable = null;
        if (mIvIcon != null) {
            mIvIcon.setImageResource(resId);
        }
    }

    /** The bell's icon as a drawable (e.g. one tinted to the toolbar's colour). */
    public void setIcon(Drawable drawable) {
        mIconDrawable = drawable;
        if (mIvIcon != null) {
            mIvIcon.setImageDrawable(drawable);
        }
    }

    /** Counts the unread messages off the main thread and shows the count (none: no dot). */
    public void update() {
        if (mTvCount == null) {
            return;
        }
        new Thread(() -> {
            int count = 0;
            if (LogonHelper.isLoggedIn()) {
                count = TaltevoApp.getUserMessageApp().getUnreadCountWithoutMuteNotice();
                // Falls back to the count that includes muted messages only when the unmuted count
                // is zero; for example, 0 unmuted and 4 in all shows 4.
                if (count == 0) {
                    count = TaltevoApp.getUserMessageApp().getUnreadCount();
                }
            }
            final int unread = count;
            mHandler.post(() -> {
                mTvCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 show as "99+", so 150 shows "99+"; zero still sets the text, but
                // the dot is hidden.
                mTvCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
            });
        }).start();
    }
}
