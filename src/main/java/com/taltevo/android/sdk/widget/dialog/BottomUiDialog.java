package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.R;

import java.util.List;

/**
 * A choice sheet at the bottom of the screen: an optional message, one row per
 * {@link BottomDialogItem} (with its icon, the chosen one marked) and a cancel row. Tapping a row
 * makes it the chosen one, closes the sheet and passes the item to the listener; cancelling tells
 * the listener too. The sheet keeps its choice for the next time it is shown.
 */
public class BottomUiDialog extends Dialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);

        void onCancel();
    }

    private final List<BottomDialogItem> mItems;
    private final LinearLayout mLayoutItems;
    private final TextView mTvMessage;
    private OnBottomDialogClickListener mListener;

    public BottomUiDialog(Context context, List<BottomDialogItem> items) {
        super(context);
        mItems = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTvMessage = findViewById(R.id.tv_bottom_dialog_message);
        mLayoutItems = findViewById(R.id.layout_bottom_dialog_items);
        findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        bindItems();
    }

    private void bindItems() {
        mLayoutItems.removeAllViews();
        if (mItems == null) {
            return;
        }
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        for (final BottomDialogItem item : mItems) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (item.title != null) {
                row.setText(item.title);
            } else if (item.titleRes != 0) {
                row.setText(item.titleRes);
            }
            row.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.sdk_color_theme : R.color.bottom_dialog_text));
            row.setCompoundDrawablePadding(padding / 2);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getImgResourceId(), 0,
                    item.isSelect() ? R.drawable.bottom_ui_dialog_selected_icon : 0, 0);
            row.setBackgroundResource(R.drawable.bottom_dialog_item_background);
            row.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    for (BottomDialogItem other : mItems) {
                        other.setSelect(other == item);
                    }
                    bindItems();
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                }
            });
            mLayoutItems.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    /** A line of explanation above the rows; an empty message hides it. */
    public void setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageRes) {
        setMessage(getContext().getString(messageRes));
    }
}
