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
 * An action sheet at the bottom of the screen: an optional message, one row per item and a cancel
 * row. Tapping an item (other than a tip row) closes the sheet and passes the item to the listener.
 */
public class BottomDialog extends Dialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }

    public interface IItemClickListener extends OnBottomDialogClickListener {
    }

    public interface OnItemClickListener extends OnBottomDialogClickListener {
        void onItemClick(BottomDialogItem item);

        @Override
        default void onClick(BottomDialogItem item) {
            onItemClick(item);
        }
    }

    private final List<BottomDialogItem> mItems;
    private OnBottomDialogClickListener mListener;
    private TextView mTvMessage;

    public BottomDialog(Context context, List<BottomDialogItem> items) {
        this(context, items, null);
    }

    public BottomDialog(Context context, List<BottomDialogItem> items, OnBottomDialogClickListener listener) {
        super(context);
        mItems = items;
        mListener = listener;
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
        LinearLayout layoutItems = findViewById(R.id.layout_bottom_dialog_items);
        if (items != null) {
            for (BottomDialogItem item : items) {
                layoutItems.addView(createItemView(item));
            }
        }
        findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    private View createItemView(final BottomDialogItem item) {
        Context context = getContext();
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        if (item.title != null) {
            textView.setText(item.title);
        } else if (item.titleRes != 0) {
            textView.setText(item.titleRes);
        }
        switch (item.style) {
            case BottomDialogItem.STYLE_WARNING:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextColor(ContextCompat.getColor(context, R.color.bottom_dialog_warning));
                break;
            case BottomDialogItem.STYLE_TIP:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(ContextCompat.getColor(context, R.color.bottom_dialog_tip));
                break;
            default:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextColor(ContextCompat.getColor(context, R.color.bottom_dialog_text));
                break;
        }
        if (item.style != BottomDialogItem.STYLE_TIP) {
            textView.setBackgroundResource(R.drawable.bottom_dialog_item_background);
            textView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                }
            });
        }
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    /** A line of explanation above the items; an empty message hides it. */
    public void setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageRes) {
        setMessage(getContext().getString(messageRes));
    }
}
