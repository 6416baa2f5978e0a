/*
 * Shows the current address title in a toolbar and passes taps on to the caller. The text is read
 * when the view is built and then only when update() is called, so the caller must call update()
 * after the address changes. setStyle recolours the text.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The current address in a launchpad's toolbar; a click is passed to OnClick (e.g. to switch it).
 * Style 0 is for a see-through toolbar (light text on its own background), style 1 for an opaque
 * one (dark text).
 */
public class CurrentAddressInfoView {

    public interface OnClick {
        void onClick();
    }

    private final Context mContext;
    private final View mView;
    private final TextView mTvAddress;
    private int mStyle;

    public CurrentAddressInfoView(Context context, OnClick onClick) {
        this.mContext = context;
        // Inflating with no parent drops the layout root's own layout params. The caller adds the
        // view through getView().
        mView = LayoutInflater.from(context).inflate(R.layout.layout_current_address_info_mainscreen, null);
        mTvAddress = (TextView) mView.findViewById(R.id.tv_current_address);
        // A null callback is allowed, and the tap is then ignored.
        mView.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onClick();
            }
        });
        setStyle(0);
        update();
    }

    public View getView() {
        return mView;
    }

    /** Shows the current address again. */
    public void update() {
        mTvAddress.setText(AddressSwitchDialog.getAddressTitle(mContext));
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
        // Style 1 gives black text. Any other value, not only 0, gives white text.
        mTvAddress.setTextColor(style == 1 ? Color.BLACK : Color.WHITE);
    }
}
